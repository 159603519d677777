/*
 * Carries byte packs over a Transport as numbered, checksummed frames, each confirmed by the peer
 * with ACK or NAK. An outgoing pack is cut into frames of the negotiated size, sent one at a time
 * and confirmed one at a time. An incoming pack is rebuilt from its frames, acknowledging each one
 * and passing report frames to a ReportListener. A sync handshake sets the pack and frame sizes
 * and resets the counters. The fields packNo, frameNo, packSize and frameSize are shared by the
 * send, receive and sync paths, and each of those paths changes them. sendPack runs the handshake
 * first whenever either size is unknown, and either direction falls back to it when frame numbers
 * drift.
 */
package com.fenverix;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FrameProtocolHost {
    /**
     * Confirm byte that recvConfirm treats as success and that recvDataFrame sends for every frame
     * it accepts.
     */
    public byte ackByte;
    public Transport channel;
    /**
     * Trailer byte marking the final frame of a pack. sendFrame and sendReportRespFrame write the
     * literal 3 instead of this field, so changing it affects only receiving, confirms and sync
     * frames.
     */
    public byte etxEndByte;
    /**
     * Trailer byte meaning another frame of the same pack follows; recvDataFrame turns it into
     * FrameResult.more = true.
     */
    public byte etxNextByte;
    /**
     * Second header byte, checked by recvFrame. The data and report senders write the literal 1
     * instead of this field.
     */
    public byte frameType;
    /**
     * Frame number inside the current pack. sendPack and recvPack count it up from 1, and
     * sendSyncFrame sets it to 1.
     */
    public int frameNo;
    /**
     * Largest payload per frame, taken from the sync response. A value of -1 means unknown and
     * makes sendPack sync first.
     */
    public int frameSize;
    /**
     * Confirm byte asking the sender to repeat the frame. recvDataFrame sends it after a checksum
     * or format error.
     */
    public byte nakByte;
    /**
     * Pack number stamped into data frames. Data packs start at 1000, and the receive paths treat
     * smaller numbers as control frames: 0 confirm, 1 sync, 2 out-of-step, 3 report.
     */
    public int packNo;
    /**
     * Largest pack sendPack will accept, taken from the sync response. It stays -1 until a sync
     * succeeds.
     */
    public int packSize;
    /**
     * Receives pack-3 report frames during recvDataFrame. When it is null, those frames are
     * discarded like other control frames.
     */
    public ReportListener reportHandler;
    /**
     * First header byte, checked by recvFrame. The data and report senders write the literal 2
     * instead of this field.
     */
    public byte startByte;

    /**
     * Output of recvDataFrame for one frame: the frame's payload, and whether recvPack should read
     * another frame.
     */
    private class FrameResult {
        byte[] payload;
        boolean more;

    }

    /**
     * One raw frame as filled in by recvFrame: an 8-byte header, the payload, and a 2-byte tail
     * holding the checksum and then the trailer byte.
     */
    private class ProtocolFrame {
        public byte[] data;
        byte[] head;
        byte[] tail;

    }

    /**
     * Stores the transport and listener without checking them. With a null transport isConnected
     * is false, so every protocol call then throws -100. resetState repeats the counter values set
     * just above.
     */
    public FrameProtocolHost(Transport transport, ReportListener reportListener) {
        this.frameType = (byte) 1;
        this.startByte = (byte) 2;
        this.etxNextByte = (byte) 23;
        this.etxEndByte = (byte) 3;
        this.ackByte = (byte) 6;
        this.nakByte = (byte) 21;
        this.packSize = -1;
        this.frameSize = -1;
        this.packNo = 1000;
        this.frameNo = 0;
        this.channel = transport;
        this.reportHandler = reportListener;
        resetState();
    }

    /**
     * send and receive are the only methods that lock the instance. sendPack and recvPack are
     * public too, and calling them directly skips that lock.
     */
    public synchronized void send(byte[] requestData) throws ErrorCodeException {
        sendPack(requestData);
    }

    public synchronized byte[] receive() throws ErrorCodeException {
        return recvPack();
    }

    /**
     * Sends the whole pack and returns once the last frame is ACKed. Errors come out as
     * ErrorCodeException: -100 when not connected, -103 when the data exceeds packSize, and
     * whatever sendFrame or syncWithSlave throws.
     */
    public final void sendPack(byte[] sendData) throws ErrorCodeException {
        if (isConnected()) {
            Log3.d("EcrProtocolHost", "begin sendPack  this.packSize=" + this.packSize + ", this.packNo=" + this.packNo + ", this.frameSize=" + this.frameSize);
            // Sizes of -1, set by the constructor, by resetState or by a failed sync, force the
            // handshake here. If that handshake fails, -108 leaves sendPack.
            if (this.packSize <= 0 || this.frameSize <= 0) {
                syncWithSlave();
            }
            Log3.d("EcrProtocolHost", "begin sendPack  sendData.length=" + sendData.length);
            if (sendData.length > this.packSize) {
                throw new ErrorCodeException(-103);
            }
            // frameNo is incremented before each frame, so each pack's frames are numbered from 1.
            this.frameNo = 0;
            Log3.i("EcrProtocolHost", "sendPack begin send data");
            Log3.i("EcrProtocolHost", "sendPack this package include : " + (((sendData.length + this.frameSize) - 1) / this.frameSize) + " frame");
            outer:
            while (true) {
                // Starting i at 0 here also covers the resend path, which jumps back to outer and
                // sends the pack again from its first byte.
                int i = 0;
                while (true) {
                    if (i >= sendData.length) {
                        break;
                    }
                    byte[] sendBuf;
                    boolean more;
                    this.frameNo++;
                    // Example with frameSize 100 and 250 bytes: at i=0 and i=100 the test holds
                    // and full 100-byte frames go out. At i=200, 300 is not below 250, so the last
                    // 50 bytes form the final frame. With exactly 200 bytes, the second frame is
                    // already the final one.
                    if (i + this.frameSize < sendData.length) {
                        more = false;
                        sendBuf = new byte[this.frameSize];
                        System.arraycopy(sendData, i, sendBuf, 0, this.frameSize);
                        i += this.frameSize;
                    } else {
                        // The flag is true only for the final chunk. sendFrame turns true into the
                        // end trailer 3 and false into the continue trailer 23.
                        more = true;
                        Log3.i("EcrProtocolHost", "sendPack last remain bytes = " + (sendData.length - i));
                        sendBuf = new byte[(sendData.length - i)];
                        System.arraycopy(sendData, i, sendBuf, 0, sendData.length - i);
                        i += sendData.length - i;
                    }
                    // sendFrame returns 0 after an ACK or 1 after it has re-synced. Any other
                    // outcome is an exception, which leaves sendPack.
                    int sendRet = sendFrame(sendBuf, more);
                    if (sendRet != 0) {
                        if (sendRet == 1) {
                            // peer asked for a sync: start the whole package again
                            Log3.d("EcrProtocolHost", "sendPack try resend whole package");
                            // Set back to 0 because the sync inside sendFrame left frameNo at 1,
                            // and the loop increments it before the first frame.
                            frameNo = 0;
                            continue outer;
                        }
                    } else if (more) {
                        Log3.i("EcrProtocolHost", "sendPack send package: " + this.packNo + " success");
                        return;
                    } else {
                        continue;
                    }
                }
                // Reached only when sendData is empty: the inner loop exits at once and no frame
                // is written.
                return;
            }
        } else {
            Log3.w("EcrProtocolHost", "sendPack isConnect false");
            throw new ErrorCodeException(-100);
        }
    }

    /**
     * Builds one data frame and waits for its confirm, with up to three writes. The frame is the
     * start byte, the type byte, packNo, frameNo and the payload length (each as two bytes, high
     * byte first), then the payload, a checksum and a trailer byte. Returns 0 on ACK and 1 when a
     * sync was done.
     */
    public final int sendFrame(byte[] onePack, boolean more) throws ErrorCodeException {
        if (!isConnected()) {
            Log3.w("EcrProtocolHost", "sendFrame isConnect false");
            throw new ErrorCodeException(-100);
        }
        Log3.i("EcrProtocolHost", "sendFrame try to send package " + this.packNo + " frame " + this.frameNo);
        byte[] sendData = new byte[(onePack.length + 10)];
        sendData[0] = (byte) 2;
        sendData[1] = (byte) 1;
        sendData[2] = (byte) (this.packNo >> 8);
        sendData[3] = (byte) this.packNo;
        sendData[4] = (byte) (this.frameNo >> 8);
        sendData[5] = (byte) this.frameNo;
        sendData[6] = (byte) (onePack.length >> 8);
        sendData[7] = (byte) onePack.length;
        System.arraycopy(onePack, 0, sendData, 8, onePack.length);
        // The checksum covers every byte before it, from the start byte through the last payload
        // byte.
        sendData[onePack.length + 8] = computeLrc(sendData, 0, onePack.length + 8);
        if (more) {
            sendData[onePack.length + 9] = (byte) 3;
        } else {
            sendData[onePack.length + 9] = (byte) 23;
        }
        Log3.i("EcrProtocolHost", "sendFrame current frame data: " + ByteUtil.toHexString(sendData));
        int retryCount = 0;
        // Each pass writes the frame once. A NAK, or an error that is not fatal, leads to another
        // pass; after the third, -102 is thrown.
        while (retryCount < 3) {
            retryCount++;
            try {
                this.channel.reset();
                if (retryCount > 1) {
                    Log3.i("EcrProtocolHost", "sendFrame re-sending data... countdown:" + ((retryCount + 1)));
                } else {
                    Log3.i("EcrProtocolHost", "sendFrame sending data...");
                }
                this.channel.write(sendData);
                Log3.i("EcrProtocolHost", "sendFrame waiting for resp ACK/NAK...");
                // recvConfirm returns only the ACK byte, the NAK byte or 0, so the three branches
                // below cover every result.
                byte resp = recvConfirm(this.frameNo);
                if (resp == this.ackByte) {
                    Log3.i("EcrProtocolHost", "sendFrame has recved ACK, send package: " + this.packNo + " frame: " + this.frameNo + " sucess");
                    return 0;
                } else if (resp == this.nakByte) {
                    Log3.i("EcrProtocolHost", "sendFrame recved NAK, resend frame:" + this.frameNo + ", continue...");
                } else if (resp == (byte) 0) {
                    Log3.w("EcrProtocolHost", "sendFrame recved NAK, need sync:" + this.frameNo + ", continue...");
                    syncWithSlave();
                    return 1;
                }
            } catch (ErrorCodeException e) {
                // -110, and -108 from a failed sync, stop the attempts at once as -101. Other
                // errors, such as a short read or a bad checksum, are logged and the frame is
                // written again.
                if (e.getErrorCode() == -110) {
                    throw new ErrorCodeException(-101);
                } else if (e.getErrorCode() != -108) {
                    Log3.e("EcrProtocolHost", "sendFrame EcrProtocolException: " + e.getLocalizedMessage());
                    Log3.e("EcrProtocolHost", "sendFrame recvMsg error (timeout(recv nothing,not enough data), data format error, lrc check error), try resend fram");
                } else {
                    throw new ErrorCodeException(-101);
                }
            }
        }
        Log3.e("EcrProtocolHost", "sendFrame retry recv frame fail");
        throw new ErrorCodeException(-102);
    }

    /**
     * Reads frames until one settles the confirm for confirmFrameNo. Data frames, bad confirms and
     * unknown control frames are skipped, and any read error goes to the caller. There is no time
     * limit here beyond what the transport's reads impose.
     */
    public final byte recvConfirm(int confirmFrameNo) throws ErrorCodeException {
        Log3.w("EcrProtocolHost", "recvConfirm confirm frame:" + confirmFrameNo);
        ProtocolFrame pFrame = new ProtocolFrame();
        while (true) {
            recvFrame(pFrame);
            short currentPack = ByteUtil.readShort(pFrame.head, 2);
            short recvedFrameno = ByteUtil.readShort(pFrame.head, 4);
            Log3.i("EcrProtocolHost", "recvConfirm peerPackNo = " + currentPack + ",peerFrameNo:" + recvedFrameno);
            // The pack number is read as a signed short, so values from 32768 upward come out
            // negative and reach the last else branch, which also skips them.
            if (currentPack >= (short) 1000) {
                Log3.w("EcrProtocolHost", "recvConfirm  frame is not confirm frame, retry to recv confirm  frame ");
            } else if (currentPack == (short) 0) {
                // A confirm for a different frame number is not skipped: it returns 0 so the
                // sender re-syncs.
                if (confirmFrameNo != recvedFrameno) {
                    Log3.w("EcrProtocolHost", "recvConfirm frame number dose not match, do sync");
                    return (byte) 0;
                } else if (pFrame.data.length != 1 || (pFrame.data[0] != this.ackByte && pFrame.data[0] != this.nakByte)) {
                    Log3.w("EcrProtocolHost", "recvConfirm frame data invalid, data is not 0x06 or 0x15");
                } else {
                    return pFrame.data[0];
                }
            } else if (currentPack == (short) 2) {
                Log3.w("EcrProtocolHost", "recvConfirm recv out step frame, do sync");
                return (byte) 0;
            } else {
                Log3.w("EcrProtocolHost", "recvConfirm frame number dose not match, peerPackNo:" + currentPack + ", continue..");
            }
        }
    }

    /**
     * Writes an 11-byte confirm: header with pack 0, the given frame number and length 1, then the
     * code, a checksum over the first 9 bytes and the end trailer. It is written once, with no
     * wait for a reply.
     */
    public final void sendConfirmFrame(int frameNo, byte confirmCode) throws ErrorCodeException {
        if (isConnected()) {
            Log3.d("EcrProtocolHost", "sendConfirmFrame frameNo = " + frameNo + ", confirmCode = " + confirmCode);
            byte[] frameAckDara = new byte[]{this.startByte, this.frameType, (byte) 0, (byte) 0, (byte) (frameNo >> 8), (byte) frameNo, (byte) 0, (byte) 1, confirmCode, (byte) 0, (byte) 0};
            frameAckDara[frameAckDara.length - 2] = computeLrc(frameAckDara, 0, frameAckDara.length - 2);
            frameAckDara[frameAckDara.length - 1] = this.etxEndByte;
            Log3.i("EcrProtocolHost", "sendConfirmFrame sendData = " + ByteUtil.toHexString(frameAckDara));
            this.channel.write(frameAckDara);
            Log3.w("EcrProtocolHost", "sendConfirmFrame finished");
            return;
        }
        Log3.w("EcrProtocolHost", "sendConfirmFrame isConnect false");
        throw new ErrorCodeException(-100);
    }

    /**
     * Receives one pack by calling recvDataFrame until a frame arrives with the end trailer,
     * joining the payloads in order. frameNo restarts so the first expected frame is 1.
     */
    public final byte[] recvPack() throws ErrorCodeException {
        if (isConnected()) {
            Log3.d("EcrProtocolHost", "recvPack begin to recv data");
            FrameResult frameResult = new FrameResult();
            frameResult.more = true;
            this.frameNo = 0;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            while (frameResult.more) {
                this.frameNo++;
                recvDataFrame(frameResult);
                try {
                    // Writing a byte array into a ByteArrayOutputStream does not fail in practice,
                    // so this catch only logs.
                    byteArrayOutputStream.write(frameResult.payload);
                } catch (IOException e) {
                    Log3.e("EcrProtocolHost", "recvPack IOException：" + e);
                }
            }
            // After each received pack the number moves on. If its 16 bits land on 0 it goes back
            // to 1000, so it stays clear of the control numbers.
            this.packNo++;
            // Example: 65535 becomes 65536, whose low 16 bits are 0, so the next pack number is
            // 1000. Only this method advances packNo; sendPack stamps the current value without
            // changing it.
            if ((this.packNo & 0xFFFF) == 0) {
                Log3.e("EcrProtocolHost", "recvPack reset currentPageNum");
                this.packNo = 1000;
            }
            byte[] payload = byteArrayOutputStream.toByteArray();
            Log3.i("EcrProtocolHost", "recvPack ++++++++++++++++++Received Package++++++++++++++++++++");
            Log3.i("EcrProtocolHost", "recvPack total len: " + payload.length);
            Log3.i("EcrProtocolHost", "recvPack received data : " + ByteUtil.toHexString(payload));
            Log3.i("EcrProtocolHost", "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
            return payload;
        }
        Log3.w("EcrProtocolHost", "recvPack isConnect false");
        throw new ErrorCodeException(-100);
    }

    /**
     * Reads frames until one is the expected frame of the current pack, then ACKs it and fills
     * result. Control, stale and out-of-step frames, and frames with a bad checksum or format,
     * each use one of three tries, while report frames do not. Other errors are rethrown.
     */
    public final void recvDataFrame(FrameResult result) throws ErrorCodeException {
        if (isConnected()) {
            Log3.d("EcrProtocolHost", "recvDataFrame try to recv package: " + this.packNo + " frame: " + this.frameNo);
            ProtocolFrame pFrame = new ProtocolFrame();
            int retryCount = 0;
            while (retryCount < 3) {
                retryCount++;
                try {
                    recvFrame(pFrame);
                    // Masked to an unsigned value so it can be compared with packNo across its
                    // whole 16-bit range.
                    int pakno = ByteUtil.readShort(pFrame.head, 2) & 0xFFFF;
                    short sequence = ByteUtil.readShort(pFrame.head, 4);
                    Log3.i("EcrProtocolHost", "recvDataFrame peerPackNo = " + pakno);
                    Log3.i("EcrProtocolHost", "recvDataFrame peerFrameNo = " + sequence);
                    Log3.i("EcrProtocolHost", "recvDataFrame this.packNo = " + this.packNo);
                    Log3.i("EcrProtocolHost", "recvDataFrame this.frameNo = " + this.frameNo);
                    if (this.reportHandler == null || pakno != (short) 3) {
                        // After this sync, a pack-2 frame is also below 1000, so the branch below
                        // discards it and it uses up a try.
                        if (pakno == (short) 2) {
                            Log3.i("EcrProtocolHost", "recvDataFrame, received out step frame, request to sync...");
                            syncWithSlave();
                        }
                        if (pakno < (short) 1000) {
                            Log3.i("EcrProtocolHost", "recvDataFrame, received control frame, discard, continue recv data frame");
                        } else {
                            // Only the current frame or a repeat of the one before it is in step.
                            // Anything else triggers a sync and the frame is discarded.
                            if (pakno == this.packNo) {
                                // Accepted sequences are frameNo and frameNo - 1. For example,
                                // with frameNo 3, frames 3 and 2 pass and frame 5 causes a sync.
                                // The sync resets packNo to 1000 and frameNo to 1.
                                if (!(sequence == this.frameNo || sequence == this.frameNo - 1)) {
                                    Log3.i("EcrProtocolHost", "recvDataFrame outof step, request do sync, then terminate recv");
                                    syncWithSlave();
                                    continue;
                                }
                            } else {
                                Log3.i("EcrProtocolHost", "recvDataFrame outof step, request do sync, then terminate recv");
                                syncWithSlave();
                                continue;
                            }
                            // A new frame, not a repeat: ACK it, then hand over its payload.
                            // recvFrame has already checked that the trailer is one of the two
                            // values tested below.
                            if (sequence != this.frameNo - 1) {
                                Log3.i("EcrProtocolHost", "recvDataFrame recv package: " + this.packNo + " frame: " + this.frameNo + " success");
                                sendConfirmFrame(this.frameNo, this.ackByte);
                                result.payload = pFrame.data;
                                if (pFrame.tail[1] == this.etxNextByte) {
                                    Log3.w("EcrProtocolHost", "recvDataFrame has next frame, continue to recv next frame");
                                    result.more = true;
                                    return;
                                } else if (pFrame.tail[1] == this.etxEndByte) {
                                    Log3.w("EcrProtocolHost", "recvDataFrame last frame");
                                    result.more = false;
                                    return;
                                } else {
                                    return;
                                }
                            }
                            // The peer sent the previous frame again, as it does when an earlier
                            // ACK was not received, so it gets another ACK. Its payload is dropped
                            // so it is not appended twice.
                            Log3.i("EcrProtocolHost", "recvDataFrame it is previous frame, discard, send ACK and continue to recv...");
                            sendConfirmFrame(this.frameNo, this.ackByte);
                        }
                    } else {
                        Log3.i("EcrProtocolHost", "recvDataFrame has received reported frame");
                        // The report is confirmed with frame number 1 before the handler runs. The
                        // handler's reply then goes out as a pack-3 frame that must itself be
                        // confirmed.
                        sendConfirmFrame(1, this.ackByte);
                        sendReportRespFrame(reportHandler.handleReport(pFrame.data));
                        // a report frame does not count as a retry
                        retryCount--;
                    }
                } catch (ErrorCodeException e) {
                    Log3.e("EcrProtocolHost", "recvDataFrame, e:" + e);
                    // -105 is a checksum mismatch and -106 a wrong start byte or trailer. Both get
                    // a NAK so the peer resends, and the try is used up.
                    if (e.getErrorCode() == -105 || e.getErrorCode() == -106) {
                        Log3.e("EcrProtocolHost", "recvDataFrame LRC error, send NAK, continue recv...");
                        sendConfirmFrame(this.frameNo, this.nakByte);
                    } else {
                        Log3.e("EcrProtocolHost", "recvDataFrame EcrProtocolException: " + e.getMessage());
                        throw e;
                    }
                }
            }
            Log3.e("EcrProtocolHost", "recvDataFrame retry recv frame fail");
            throw new ErrorCodeException(-102);
        }
        Log3.w("EcrProtocolHost", "recvDataFrame isConnect false");
        throw new ErrorCodeException(-100);
    }

    /**
     * Reads one frame in three reads: 8 header bytes, the payload length given in header bytes
     * 6-7, then 2 tail bytes. It fills pFrame in place and rejects bad framing. After a format or
     * checksum error it waits and resets the channel; after a short read it throws -104 without
     * resetting.
     */
    public final void recvFrame(ProtocolFrame pFrame) throws ErrorCodeException {
        if (isConnected()) {
            Log3.w("EcrProtocolHost", "recvFrame");
            pFrame.head = this.channel.read(8);
            int len = pFrame.head == null ? 0 : pFrame.head.length;
            if (pFrame.head == null || len != 8) {
                Log3.e("EcrProtocolHost", "recvFrame  receive head fail");
                throw new ErrorCodeException(-104);
            }
            Log3.i("EcrProtocolHost", "recvFrame head = " + ByteUtil.toHexString(pFrame.head));
            // A wrong start or type byte means the stream is misaligned, so pending input is
            // dropped through clearFlush before -106 is thrown.
            if (pFrame.head[0] != this.startByte || pFrame.head[1] != this.frameType) {
                Log3.e("EcrProtocolHost", "recvFrame receive head fail, first byte is not stx");
                clearFlush();
                throw new ErrorCodeException(-106);
            }
            // The running XOR starts with the 8 header bytes and then takes in the payload. XORing
            // in the received checksum must give 0, because the sender's checksum is the XOR of
            // those same bytes.
            byte lrc = computeLrc(pFrame.head, 0, 8);
            // Masked so the length reads as 0 to 65535 rather than going negative for large
            // values.
            int dataLen = ByteUtil.readShort(pFrame.head, 6) & 0xFFFF;
            Log3.i("EcrProtocolHost", "recvFrame head dataLen = " + dataLen);
            pFrame.data = this.channel.read(dataLen);
            if (pFrame.data == null || pFrame.data.length != dataLen) {
                Log3.e("EcrProtocolHost", "recvFrame receive data fail");
                throw new ErrorCodeException(-104);
            }
            Log3.i("EcrProtocolHost", "recvFrame recv data = " + ByteUtil.toHexString(pFrame.data));
            lrc = (byte) (computeLrc(pFrame.data, 0, dataLen) ^ lrc);
            pFrame.tail = this.channel.read(2);
            if (pFrame.tail == null || pFrame.tail.length != 2) {
                Log3.e("EcrProtocolHost", "recvFrame receive tail fail");
                throw new ErrorCodeException(-104);
            }
            Log3.i("EcrProtocolHost", "recvFrame recv tail = " + ByteUtil.toHexString(pFrame.tail));
            // The trailer must be the end or continue byte before the checksum is judged; any
            // other value is a format error (-106).
            if (pFrame.tail[1] == this.etxEndByte || pFrame.tail[1] == this.etxNextByte) {
                byte lrcCheck = (byte) (pFrame.tail[0] ^ lrc);
                if (lrcCheck != (byte) 0) {
                    Log3.e("EcrProtocolHost", "recvFrame check lrc failed lrc = " + lrcCheck);
                    clearFlush();
                    throw new ErrorCodeException(-105);
                }
                Log3.i("EcrProtocolHost", "recvFrame end ");
                return;
            }
            Log3.e("EcrProtocolHost", "recv tail[1] not MSG_ETX_END or MSG_ETX_NEXT");
            clearFlush();
            throw new ErrorCodeException(-106);
        }
        Log3.w("EcrProtocolHost", "recvFrame isConnect false");
        throw new ErrorCodeException(-100);
    }

    /**
     * Runs the sync handshake, with up to three request/response rounds; any ErrorCodeException in
     * a round starts the next one. If all three fail, both sizes go back to -1 so the next
     * sendPack syncs again, and -108 is thrown, which the frame senders report as -101.
     */
    public final void syncWithSlave() throws ErrorCodeException {
        if (isConnected()) {
            Log3.d("EcrProtocolHost", "synWithSlave try to do sync");
            int retryCount = 0;
            while (retryCount < 3) {
                retryCount++;
                try {
                    sendSyncFrame();
                    recvSyncResponse();
                    return;
                } catch (ErrorCodeException e) {
                    Log3.e("EcrProtocolHost", "EcrProtocolException: " + e.getMessage() + "continue do sync...");
                    Log3.e("EcrProtocolHost", "the " + retryCount + " time to sync");
                }
            }
            Log3.w("EcrProtocolHost", "synWithSlave try to do sync");
            // Clearing the sizes makes the next sendPack run the handshake before sending
            // anything.
            this.packSize = -1;
            this.frameSize = -1;
            throw new ErrorCodeException(-108);
        }
        Log3.w("EcrProtocolHost", "synWithSlave isConnect false");
        throw new ErrorCodeException(-100);
    }

    /**
     * Expects one sync reply: pack number 1 and exactly 8 payload bytes, holding packSize and then
     * frameSize as ints, both above 0. On success it stores them and restarts packNo at 1000;
     * anything else throws -108 for syncWithSlave to retry.
     */
    public final void recvSyncResponse() throws ErrorCodeException {
        Log3.d("EcrProtocolHost", "recvSynResp try to recv sync response");
        ProtocolFrame pFrame = new ProtocolFrame();
        // The 500 ms deadline is checked only before a read. The loop body returns or throws on
        // its first pass, so one frame is read per call.
        long recvSynRspTimeout = System.currentTimeMillis() + 500;
        Log3.w("EcrProtocolHost", "recvSynResp recvSynRspTimeout:" + recvSynRspTimeout);
        while (System.currentTimeMillis() <= recvSynRspTimeout) {
            recvFrame(pFrame);
            // Checked before the pack number, so an 8-byte-length mismatch is reported first even
            // for frames that are not sync replies.
            if (pFrame.data.length == 8) {
                short peerPackNo = ByteUtil.readShort(pFrame.head, 2);
                short peerFrameNo = ByteUtil.readShort(pFrame.head, 4);
                Log3.i("EcrProtocolHost", "recvSynResp peerPackNo = " + peerPackNo);
                Log3.i("EcrProtocolHost", "recvSynResp peerFrameNo = " + peerFrameNo);
                if (peerPackNo != (short) 1) {
                    Log3.e("EcrProtocolHost", "recvSynResp frame is not sync Frame");
                    throw new ErrorCodeException(-108);
                }
                int peerPackSize = ByteUtil.readInt(pFrame.data, 0);
                int peerFrameSize = ByteUtil.readInt(pFrame.data, 4);
                if (peerPackSize <= 0 || peerFrameSize <= 0) {
                    Log3.e("EcrProtocolHost", "recvSynResp invalid packSize = " + peerPackSize + ", frameSize = " + peerFrameSize);
                    throw new ErrorCodeException(-108);
                }
                Log3.i("EcrProtocolHost", "recvSynResp recv sync resp success ");
                this.packSize = peerPackSize;
                this.frameSize = peerFrameSize;
                // Both sides restart data numbering at 1000 after a sync, matching what
                // sendSyncFrame set.
                this.packNo = 1000;
                Log3.i("EcrProtocolHost", "recvSynResp packSize = " + this.packSize);
                Log3.i("EcrProtocolHost", "recvSynResp frameSize = " + this.frameSize);
                return;
            }
            Log3.e("EcrProtocolHost", "recvSynResp sync resp's data must be 8 bytes");
            throw new ErrorCodeException(-108);
        }
    }

    /**
     * Writes a 10-byte sync request: header with pack 1, frame 1 and length 0, then a checksum
     * over the first 8 bytes and the end trailer. Worked through computeLrc, 02 01 00 01 00 01 00
     * 00 gives the checksum 03.
     */
    public final void sendSyncFrame() throws ErrorCodeException {
        if (isConnected()) {
            Log3.d("EcrProtocolHost", "sendSynFrame req");
            byte[] syncData = new byte[]{this.startByte, this.frameType, (byte) 0, (byte) 1, (byte) 0, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0};
            syncData[syncData.length - 2] = computeLrc(syncData, 0, syncData.length - 2);
            syncData[syncData.length - 1] = this.etxEndByte;
            Log3.i("EcrProtocolHost", "sendSynFrame synData = " + ByteUtil.toHexString(syncData));
            this.channel.reset();
            this.channel.write(syncData);
            // The counters are reset as soon as the request is written, before any reply, so a
            // failed handshake still leaves packNo at 1000 and frameNo at 1.
            this.packNo = 1000;
            this.frameNo = 1;
            return;
        }
        Log3.w("EcrProtocolHost", "sendSynFrame isConnect false");
        throw new ErrorCodeException(-100);
    }

    /**
     * A missing transport counts as disconnected, which turns each protocol method into an
     * immediate -100.
     */
    public final boolean isConnected() {
        return this.channel == null ? false : this.channel.isConnected();
    }

    /**
     * Sleeps 500 ms, without reacting to thread interrupts as SystemClock.sleep does, then resets
     * the channel. The receive paths call it after a framing or checksum error, and it does
     * nothing when not connected.
     */
    public final void clearFlush() {
        if (isConnected()) {
            Log3.i("EcrProtocolHost", "clearFlush clearing incoming garbage bytes");
            SystemClock.sleep(500);
            this.channel.reset();
        }
    }

    /**
     * Sends the listener's reply to a report as a pack-3 frame numbered 1 with the end trailer,
     * and waits for a confirm of frame 1. There are three rounds, and each round keeps writing
     * until an ACK arrives or 500 ms pass. An ACK, or a 0 followed by a sync, ends the call;
     * running out of rounds throws -102.
     */
    public final void sendReportRespFrame(byte[] sendData) throws ErrorCodeException {
        if (isConnected()) {
            Log3.d("EcrProtocolHost", "sendReportRespFrame try to send package " + this.packNo + " frame " + this.frameNo);
            byte[] sendReportRespFrameData = new byte[(sendData.length + 10)];
            sendReportRespFrameData[0] = (byte) 2;
            sendReportRespFrameData[1] = (byte) 1;
            sendReportRespFrameData[2] = (byte) 0;
            sendReportRespFrameData[3] = (byte) 3;
            sendReportRespFrameData[4] = (byte) 0;
            sendReportRespFrameData[5] = (byte) 1;
            sendReportRespFrameData[6] = (byte) (sendData.length >> 8);
            sendReportRespFrameData[7] = (byte) sendData.length;
            System.arraycopy(sendData, 0, sendReportRespFrameData, 8, sendData.length);
            sendReportRespFrameData[sendData.length + 8] = computeLrc(sendReportRespFrameData, 0, sendData.length + 8);
            sendReportRespFrameData[sendData.length + 9] = (byte) 3;
            int retryCount = 0;
            while (retryCount < 3) {
                retryCount++;
                // Within one round, a NAK or an error that is not fatal leads straight to another
                // write, as long as the 500 ms deadline has not passed.
                long recvAckTimeoutTime = System.currentTimeMillis() + 500;
                while (System.currentTimeMillis() <= recvAckTimeoutTime) {
                    try {
                        this.channel.write(sendReportRespFrameData);
                        Log3.i("EcrProtocolHost", "sendReportRespFrame waiting for resp ACK/NAK...");
                        byte resp = recvConfirm(1);
                        if (resp == this.ackByte) {
                            Log3.i("EcrProtocolHost", "sendReportRespFrame has received ACK, send package: " + this.packNo + " frame: " + this.frameNo + " sucess");
                            return;
                        } else if (resp == this.nakByte) {
                            Log3.i("EcrProtocolHost", "sendReportRespFrame received NAK, resend frame:" + this.frameNo + ", continue...");
                        } else if (resp == (byte) 0) {
                            // After this sync the reply is not resent; the method returns as if
                            // the report exchange had finished.
                            syncWithSlave();
                            return;
                        }
                    } catch (ErrorCodeException e) {
                        // Errors are mapped the same way as in sendFrame: -110 and -108 become
                        // -101, and anything else retries.
                        if (e.getErrorCode() == -110) {
                            throw new ErrorCodeException(-101);
                        } else if (e.getErrorCode() != -108) {
                            Log3.e("EcrProtocolHost", "sendReportRespFrame EcrProtocolException: " + e.getLocalizedMessage());
                            Log3.e("EcrProtocolHost", "sendReportRespFrame recvMsg error (timeout(recv nothing,not enough data), data format error, lrc check error), try resend fram");
                        } else {
                            throw new ErrorCodeException(-101);
                        }
                    }
                    Log3.d("EcrProtocolHost", "loop recv ack after send report rsp");
                }
            }
            Log3.e("EcrProtocolHost", "sendReportRespFrame retry recv frame fail");
            throw new ErrorCodeException(-102);
        }
        Log3.w("EcrProtocolHost", "sendReportRespFrame isConnect false");
        throw new ErrorCodeException(-100);
    }

    /**
     * Puts the link back to the unsynced start: unknown sizes force a sync on the next sendPack.
     * recvPack does not check the sizes, so receiving needs no sync first.
     */
    public final void resetState() {
        this.packSize = -1;
        this.frameSize = -1;
        this.packNo = 1000;
        this.frameNo = 0;
    }

    // XOR checksum over len bytes of data starting at start
    public final byte computeLrc(byte[] data, int start, int len) {
        // Starting from 0 means an empty range gives 0. For the bytes 02 01 the result is 03.
        byte lrc = (byte) 0;
        for (int i = 0; i < len; i++) {
            lrc = (byte) (lrc ^ data[(start + i)]);
        }
        return lrc;
    }

    /**
     * Returns -1 until a sync reply has been accepted, and again after a failed sync or
     * resetState.
     */
    public int getPackSize() {
        return this.packSize;
    }
}
