/*
 * Background job that pushes a firmware file to a card swipe device through the controller's blue
 * manager. It sets the controller's transferring flag, reads the file past a fixed 45056-byte
 * prefix, announces the size, sends the data in 800-byte blocks, then sends its SHA-256 digest.
 * Every failure path posts a code to the controller's handler and clears the flag; on success it
 * reports progress, posts a ListenerNotifier and clears the flag.
 */
package com.fenverix;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class FirmwareUpdateTask implements Runnable {
    public final String filePath;
    public final CardSwipeController controller;

    public FirmwareUpdateTask(CardSwipeController controller, String filePath) {
        this.controller = controller;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // Set before any I/O; every return below resets it to false.
        CardSwipeController.setTransferring(controller, true);

        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            CardSwipeController.getHandler(controller).sendEmptyMessage(1070);
            CardSwipeController.setTransferring(controller, false);
            return;
        }

        long skipped;
        byte[] bytes;
        int fileSize;
        try {
            // available() is taken as the full length before skipping; the payload is that length
            // minus the prefix.
            int fileLen = fileInputStream.available();
            skipped = fileInputStream.skip(45056);
            // A file shorter than the prefix skips fewer bytes and ends with message 1070.
            if (skipped != 45056) {
                CardSwipeController.getHandler(controller).sendEmptyMessage(1070);
                CardSwipeController.setTransferring(controller, false);
                return;
            }
            bytes = new byte[fileLen - 45056];
            fileSize = fileInputStream.read(bytes);
            // A single read must fill the whole buffer; a short read is treated as a failure.
            if (fileSize != fileLen - skipped) {
                CardSwipeController.getHandler(controller).sendEmptyMessage(1070);
                CardSwipeController.setTransferring(controller, false);
                return;
            }
            fileInputStream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
            CardSwipeController.getHandler(controller).sendEmptyMessage(1070);
            CardSwipeController.setTransferring(controller, false);
            return;
        }

        // Example: fileSize 2000 gives nCycle 2 and nLast 400, so full blocks go at offsets 0 and
        // 800 and a 400-byte tail at 1600.
        int nCycle = fileSize / 800;
        int nLast = fileSize % 800;
        Logger2.log("CAFSwipeController", "updateFirmware block = " + 800);
        Logger2.log("CAFSwipeController", "updateFirmware fileSize = " + fileSize);
        Logger2.log("CAFSwipeController", "updateFirmware cycle = " + nCycle);
        Logger2.log("CAFSwipeController", "updateFirmware last = " + nLast);
        // Each device reply is a map whose "0000" entry carries the status; "0001" leads to
        // message 1072, "0002" to 1075, and anything else continues.
        String startStatus = (String) CardSwipeController.getBlueManager(controller).updateFirmwareStart(fileSize).get("0000");
        if ("0001".equals(startStatus)) {
            CardSwipeController.getHandler(controller).sendEmptyMessage(1072);
            CardSwipeController.setTransferring(controller, false);
            return;
        }
        if ("0002".equals(startStatus)) {
            CardSwipeController.getHandler(controller).sendEmptyMessage(1075);
            CardSwipeController.setTransferring(controller, false);
            return;
        }

        int n = 0;
        // One 800-byte buffer is refilled for every full block.
        byte[] bytes1 = new byte[800];

        while (n < nCycle) {
            Logger2.log("CAFSwipeController", "updateFirmware cycle_block i = " + n);
            int offset = n * 800;
            Logger2.log("CAFSwipeController", "updateFirmware cycle_block offset = " + offset);
            System.arraycopy(bytes, offset, bytes1, 0, 800);
            boolean needResponse = true;
            Logger2.log("CAFSwipeController", "updateFirmware needResponse = " + needResponse);
            long blockStart = System.currentTimeMillis();
            Map<String, String> response = CardSwipeController.getBlueManager(controller).updateFirmwareDown(needResponse, offset, bytes1);
            // Stores the elapsed milliseconds of this block call.
            CardSwipeController.setFirmwareSentBytes(System.currentTimeMillis() - blockStart);
            Logger2.log("CAFSwipeController", "updateFirmware (updatefirmware_response_time) = " + CardSwipeController.getFirmwareSentBytes());
            String blockStatus = response.get("0000");
            if ("0001".equals(blockStatus)) {
                CardSwipeController.getHandler(controller).sendEmptyMessage(1072);
                CardSwipeController.setTransferring(controller, false);
                return;
            }
            if ("0002".equals(blockStatus)) {
                CardSwipeController.getHandler(controller).sendEmptyMessage(1075);
                CardSwipeController.setTransferring(controller, false);
                return;
            }
            // The progress denominator is fileSize plus 256, so with fileSize 2000 it is 2256 and
            // progress stays below 1 here.
            double total = fileSize + 256;
            Logger2.log("CAFSwipeController", "level version 2 :" + Logger2.divide(offset + nLast, total, 2));
            // Reports the block's start offset, so the first block reports 0 and the second
            // 800/2256, about 0.35.
            CardSwipeController.callDealUpdateFirmwareProgress(controller, Logger2.divide(offset, total, 2));
            ++n;
        }

        // The tail block is sent only when the size is not a multiple of 800, and it always
        // requests a response.
        if (nLast > 0) {
            int offset = n * 800;
            Logger2.log("CAFSwipeController", "updateFirmware last_block offset = " + (offset + nLast));
            byte[] bytes2 = new byte[nLast];
            System.arraycopy(bytes, offset, bytes2, 0, nLast);
            String lastStatus = (String) CardSwipeController.getBlueManager(controller).updateFirmwareDown(true, offset, bytes2).get("0000");
            if ("0001".equals(lastStatus)) {
                CardSwipeController.getHandler(controller).sendEmptyMessage(1072);
                CardSwipeController.setTransferring(controller, false);
                return;
            }
            if ("0002".equals(lastStatus)) {
                CardSwipeController.getHandler(controller).sendEmptyMessage(1075);
                CardSwipeController.setTransferring(controller, false);
                return;
            }
        }
        // done equals fileSize once all blocks are sent, e.g. 2000 of 2256, about 0.89.
        double done = 800 * n + nLast;
        double total = fileSize + 256;
        Logger2.log("CAFSwipeController", "level version 2 :" + Logger2.divide(done, total, 2));
        // The digest covers only the payload after the prefix, the same bytes that were sent.
        byte[] shaValue = HashUtils.digest(bytes, "SHA-256");
        String verifyStatus = (String) CardSwipeController.getBlueManager(controller).updateFirmwareHash(shaValue).get("0000");
        if ("0001".equals(verifyStatus)) {
            CardSwipeController.getHandler(controller).sendEmptyMessage(1072);
            CardSwipeController.setTransferring(controller, false);
            return;
        }
        if ("0002".equals(verifyStatus)) {
            CardSwipeController.getHandler(controller).sendEmptyMessage(1075);
            CardSwipeController.setTransferring(controller, false);
            return;
        }
        Logger2.log("CAFSwipeController", "level version 3 :" + Logger2.divide(done, total, 2));
        CardSwipeController.callDealUpdateFirmwareProgress(controller, Logger2.divide(done, total, 2));
        long endTime = System.currentTimeMillis();
        Logger2.log("CAFSwipeController", "\u5347\u7ea7\u603b\u65f6\u957f\u4e3a:" + (endTime - startTime) / 1000 + "");
        // The success notification is posted to the handler rather than called on this thread.
        CardSwipeController.getHandler(controller).post(new ListenerNotifier(this));
        CardSwipeController.setTransferring(controller, false);
    }
}
