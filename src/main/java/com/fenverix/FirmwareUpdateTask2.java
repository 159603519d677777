/*
 * Reads a firmware image from a file and streams it to the device through the controller's
 * Bluetooth manager. It skips a fixed header and loads the rest into memory. It then announces the
 * payload size with updateFirmwareStart, sends the payload in 800-byte blocks plus a shorter tail
 * with updateFirmwareDown, and finishes with a SHA-256 digest sent by updateFirmwareHash. The busy
 * flag is set on entry and cleared on every exit; outcomes go out as handler messages, progress
 * goes through handleFirmwareProgress, and success is signalled by posting UpdateFinishedRunnable.
 */
package com.fenverix;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class FirmwareUpdateTask2 implements Runnable {

	public final SwipeController controller;
	public final String filePath;

	public FirmwareUpdateTask2(SwipeController controller, String filePath) {
		this.controller = controller;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		// Start time, used only for the total duration that is logged after the digest is
		// accepted.
		long cur_time0 = System.currentTimeMillis();
		// Set before any I/O; every return path below clears it again, so any new exit path must
		// do the same.
		SwipeController.setBusy(controller, true);

		FileInputStream fis;
		try {
			fis = new FileInputStream(filePath);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
			android.os.Handler handler = SwipeController.getHandler(controller);
			handler.sendEmptyMessage(1070);
			SwipeController.setBusy(controller, false);
			return;
		}

		int fileSize;
		int skipSize;
		byte[] data;
		int readMount;
		try {
			// The byte count that available() gives before skipping is taken as the whole file
			// length.
			int totalSize = fis.available();
			// The first 45056 bytes of the file are not sent to the device
			long size = fis.skip(5632 * 8);
			skipSize = (int) size;
			// A short skip means the file is smaller than the header, so the update aborts with
			// the same message as an open or read error.
			if (size != 5632 * 8) {
				closeQuietly(fis);
				android.os.Handler handler = SwipeController.getHandler(controller);
				handler.sendEmptyMessage(1070);
				SwipeController.setBusy(controller, false);
				return;
			}
			// Payload length, meaning everything after the header; for a 50000-byte file this is
			// 4944.
			fileSize = totalSize - skipSize;
			data = new byte[fileSize];
			int mount = fis.read(data);
			readMount = mount;
			// The single read must fill the whole payload buffer, otherwise the update aborts.
			if (readMount != (totalSize - size)) {
				closeQuietly(fis);
				android.os.Handler handler = SwipeController.getHandler(controller);
				handler.sendEmptyMessage(1070);
				SwipeController.setBusy(controller, false);
				return;
			}
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
			closeQuietly(fis);
			android.os.Handler handler = SwipeController.getHandler(controller);
			handler.sendEmptyMessage(1070);
			SwipeController.setBusy(controller, false);
			return;
		}
		// Example: a 4944-byte payload gives 6 full 800-byte blocks (cycle) and a 144-byte tail
		// (last).
		int block = 100 * 8;
		int cycle = fileSize / block;
		int last = fileSize % block;
		Logger4.log(
				"CAFSwipeController",
				"updateFirmware block = "
						+ block);
		Logger4.log(
				"CAFSwipeController",
				"updateFirmware fileSize = "
						+ fileSize);
		Logger4.log(
				"CAFSwipeController",
				"updateFirmware cycle = "
						+ cycle);
		Logger4.log(
				"CAFSwipeController",
				"updateFirmware last = "
						+ last);
		Map<String, String> map = SwipeController.getBluetoothManager(controller).updateFirmwareStart(fileSize);
		// Each Bluetooth call returns a map whose "0000" entry holds the device status; "0001" and
		// "0002" each abort with their own handler message, and any other value lets the update
		// continue.
		String apduResponse = map.get("0000");
		if ("0001".equals(apduResponse)) {
			android.os.Handler handler = SwipeController.getHandler(controller);
			handler.sendEmptyMessage(1072);
			SwipeController.setBusy(controller, false);

			return;
		} else if ("0002".equals(apduResponse)) {
			android.os.Handler handler = SwipeController.getHandler(controller);
			handler.sendEmptyMessage(1075);
			SwipeController.setBusy(controller, false);

			return;
		}

		int start = 0;
		// One buffer is reused for every full block, so its contents are overwritten before each
		// send.
		byte[] updatedata = new byte[block];
		boolean needResponse;
		int i;
		for (i = 0; i < cycle; i++) {
			Logger4.log(
					"CAFSwipeController",
					"updateFirmware cycle_block i = "
							+ i);
			start = i * block;
			Logger4.log(
					"CAFSwipeController",
					"updateFirmware cycle_block offset = "
							+ start);
			System.arraycopy(data, start, updatedata, 0, block);
			needResponse = true;
			Logger4.log(
					"CAFSwipeController",
					"updateFirmware needResponse = "
							+ needResponse);
			long cur_time_res0 = System.currentTimeMillis();
			map = SwipeController.getBluetoothManager(controller).updateFirmwareDown(needResponse, start, updatedata);
			long response_time = System.currentTimeMillis() - cur_time_res0;
			// The response time is stored through a static setter rather than on the controller
			// instance.
			SwipeController.setProgressTime(response_time);

			Logger4.log(
					"CAFSwipeController",
					"updateFirmware (updatefirmware_response_time) = "
							+ SwipeController.getProgressTime());

			if (needResponse) {
				apduResponse = map.get("0000");
				if ("0001".equals(apduResponse)) {
					android.os.Handler handler = SwipeController.getHandler(controller);
					handler.sendEmptyMessage(1072);
					SwipeController.setBusy(controller, false);

					return;
				} else if ("0002".equals(apduResponse)) {
					android.os.Handler handler = SwipeController.getHandler(controller);
					handler.sendEmptyMessage(1075);
					SwipeController.setBusy(controller, false);

					return;
				}
			}
			Logger4.log("CAFSwipeController", "level version 2 :"
					+ Logger4.percent((start + last),
							(fileSize + 256), 2));
			// Progress uses the block's start offset against fileSize + 256, so the first block
			// reports 0 and the value trails the bytes already sent.
			SwipeController.handleFirmwareProgress( controller,
							Logger4.percent(start,
									(fileSize + 256), 2));
		}

		// The leftover bytes go into a buffer sized to fit them exactly; i equals cycle after the
		// loop, so start marks the end of the full blocks.
		if (last > 0) {
			start = i * block;
			Logger4.log("CAFSwipeController",
					"updateFirmware last_block offset = "
							+ (start + last));

			byte[] updatelastdata = new byte[last];
			System.arraycopy(data, start, updatelastdata, 0, last);
			needResponse = true;
			map = SwipeController.getBluetoothManager(controller).updateFirmwareDown(needResponse, start, updatelastdata);
			if (needResponse) {
				apduResponse = map.get("0000");
				if ("0001".equals(apduResponse)) {
					android.os.Handler handler = SwipeController.getHandler(controller);
					handler.sendEmptyMessage(1072);
					SwipeController.setBusy(controller, false);

					return;
				} else if ("0002".equals(apduResponse)) {
					android.os.Handler handler = SwipeController.getHandler(controller);
					handler.sendEmptyMessage(1075);
					SwipeController.setBusy(controller, false);

					return;
				}
			}

		}
		Logger4.log("CAFSwipeController", "level version 2 :"
				+ Logger4.percent((i * block + last),
						(fileSize + 256), 2));
		// The device verifies the received image against its SHA-256 digest
		byte[] hash = HashUtils.digest(data, "SHA-256");

		// The digest covers only the payload that was sent, not the skipped header.
		map = SwipeController.getBluetoothManager(controller).updateFirmwareHash(hash);
		apduResponse = map.get("0000");
		if ("0001".equals(apduResponse)) {
			android.os.Handler handler = SwipeController.getHandler(controller);
			handler.sendEmptyMessage(1072);
			SwipeController.setBusy(controller, false);

			return;
		} else if ("0002".equals(apduResponse)) {
			android.os.Handler handler = SwipeController.getHandler(controller);
			handler.sendEmptyMessage(1075);
			SwipeController.setBusy(controller, false);

			return;
		} else {
			// Only this branch counts as success: it reports a final progress value, logs the
			// duration and posts the finish runnable.
			Logger4.log("CAFSwipeController", "level version 3 :"
					+ Logger4.percent((i * block + last),
							(fileSize + 256), 2));

			SwipeController.handleFirmwareProgress(controller,
					Logger4.percent((i * block + last),
							(fileSize + 256), 2));

			long cur_time3 = System.currentTimeMillis();

			Logger4.log(
					"CAFSwipeController",
					"升级总时长为:" + ((cur_time3 - cur_time0) / 1000) + "S");
			android.os.Handler handler = SwipeController.getHandler(controller);
			// The runnable is queued on the handler's thread, and the busy flag is cleared right
			// after posting, possibly before the runnable runs.
			handler.post(new UpdateFinishedRunnable(this));
			SwipeController.setBusy(controller, false);
		}

	}

	/**
	 * Closes the stream on abort paths, logging a close error instead of rethrowing it so the
	 * abort can still send its message.
	 */
	private static void closeQuietly(FileInputStream fis) {
		try {
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
