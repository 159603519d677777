/*
 * Drives a request and reply exchange with a device over one of four interchangeable channels, all
 * through static state. init selects the channel, initializes it and starts a receive thread that
 * rebuilds frames from the byte stream: each frame starts with 'M''F', carries a BCD length and is
 * buffered until complete. Frames whose byte 7 is the reply ID expected after SendMessage.ID go
 * onto a shared queue, and other frames go to PosController callbacks. transceive writes a packed
 * request in chunks and then polls that queue, while destroy stops the thread and the channel, so
 * init must come before sending.
 */
package com.fenverix;

import android.content.Context;
import android.util.Log;

import com.mf.mpos.message.comm.CommUsbHid;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageCommManager {
    public static String TAG = "MessageComm";
    public static CommChannel bluetoothComm = new BluetoothComm();
    public static CommChannel audioComm = new AudioComm();
    public static CommChannel bleComm = new BleComm();
    public static CommChannel hidComm = new CommUsbHid();
    /**
     * Every channel object is created once and kept; init only repoints currentComm, which starts
     * on the Bluetooth channel.
     */
    public static CommChannel currentComm = bluetoothComm;
    /**
     * Set after currentComm.init runs and cleared by destroy, so a channel is initialized once per
     * init and destroy cycle.
     */
    public static boolean initialized = false;
    public static Context context = null;
    public static Context appContext = null;
    public static Thread recvThread = null;
    /**
     * Volatile because destroy sets it on a caller thread while the receive loop reads it on its
     * own thread.
     */
    public static volatile boolean stopRequested = false;
    public static Runnable recvRunnable = new Runnable() {
        @Override
        public void run() {
            byte[] buffer = new byte[4096];
            Log.w(TAG,"recv runnable ");
            // offset counts the bytes of the current frame already in buffer, and packageLength is
            // the frame's expected total. Both live outside the loop so a frame split across
            // several reads is resumed, and both return to 0 after each complete or rejected
            // frame.
            int offset = 0;
            int packageLength = 0;
            while(!isStopRequested()) {
                if (currentComm.isConnected()) {
                    try {
                        // With offset at 0 the header is sought one byte at a time: a byte other
                        // than 'M', or an 'M' not followed by 'F', is consumed and dropped, and
                        // the search resumes on the next pass.
                        if(currentComm.available()>0){
                            //read first 2 bytes
                            if(offset == 0 && currentComm.read(buffer,0,1) == 1 && buffer[0]=='M'
                                    && currentComm.read(buffer,1,1) == 1 && buffer[1]=='F'){
                                offset = 2;   //已读入头
                                packageLength = 0;
                            }
                            if(offset>=2 && offset<4){
                                // Asks only for the bytes still missing from the two length bytes,
                                // since read may return fewer than requested.
                                offset += currentComm.read(buffer,offset,4-offset);
                                if(offset == 4){
                                    // 长度为BCD编码
                                    String length_byte0 = String.format("%02X",buffer[2] & 0xFF);
                                    String length_byte1 = String.format("%02X",buffer[3] & 0xFF);
                                    int messageLength = Integer.parseInt(length_byte0)*100 + Integer.parseInt(length_byte1);
                                    // The total frame size is the message length plus six bytes,
                                    // e.g. 123 becomes 129. Anything over the 4096-byte buffer is
                                    // discarded and the header search starts again.
                                    packageLength = messageLength+1+1+2+2;
                                    if(packageLength > buffer.length){
                                        Log.e(TAG, "package length exceeds buffer:" + packageLength);
                                        offset = 0;
                                        packageLength = 0;
                                    }
                                }
                            }

                            if(offset >= 4){
                                offset += currentComm.read(buffer, offset,packageLength-offset);

                                if(offset==packageLength){
                                    boolean isid = false;
                                    // Byte 7 is compared with the reply ID that follows the last
                                    // sent one. A Java byte tops out at 127, so an ID of 127 can
                                    // never match 128; its successor is taken to be 0.
                                    if(SendMessage.ID + 1 == buffer[7]){
                                        isid = true;
                                    }else if(SendMessage.ID == 127 && buffer[7] == 0){
                                        isid = true;
                                    }
                                    Log.w(TAG,"MessageSend.ID:" +SendMessage.ID);
                                    Log.w(TAG,"isid:"+isid);

                                    // Matching replies are copied into a fresh array because
                                    // buffer is overwritten by the next frame; all other frames
                                    // are handled at once on this thread.
                                    if(isid){
                                        MessageCommManager.QueuedMessage recvMessage = new MessageCommManager.QueuedMessage();
                                        recvMessage.data = new byte[offset];
                                        recvMessage.length = offset;
                                        ArrayUtils.copy(recvMessage.data,buffer,offset);
                                        Log.w(TAG,"queueMessage data:"+recvMessage.length);
                                        getMessageQueue().add(recvMessage);
                                    }else{
                                        handleReceived(buffer,offset);
                                    }
                                    offset = 0;
                                    packageLength = 0;
                                }
                            }
                        }else{
                            //no data available
                            Thread.sleep(10);
                        }
                    } catch (Exception e) {
                        // offset is kept unless the length could not be decoded, so a partly read
                        // frame carries on after the 300 ms back-off.
                        if(offset >= 4 && packageLength == 0){
                            offset = 0;
                        }
                        Log.e(TAG, "socket read fail." + e.getMessage());
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // This pause also runs while disconnected, keeping the loop from spinning when
                // there is nothing to read.
                ArrayUtils.sleep(10L);
            }
        }

        // Dispatches a complete frame that is not the awaited reply by its command number;
        // commands with no case are only hex-logged.
        public void handleReceived(byte[] buffer,int receivedLength) {
            RecvMessage messageRecv = new RecvMessage(buffer,receivedLength);
            int commandId = messageRecv.getCommand();
            if(commandId != 7595)
                ArrayUtils.logHex(TAG,"handlerecv:",buffer,receivedLength);
            switch(commandId){
                case 7595:
                    // Command 7595 carries text, logged as GBK-decoded characters instead of a hex
                    // dump.
                    byte[] data = messageRecv.getData();
                    Log.v("Terminal", new String(data, Charset.forName("GBK")));
                    break;
                case 32778:
                    byte commType = messageRecv.readByte();
                    if(PosController.commCallback != null){
                        PosController.commCallback.onReceive(commType);
                    }
                    break;
                case 36885:
                    if(PosController.statusListener != null){
                        messageRecv = new RecvMessage(buffer,receivedLength);
                        byte waitingProcess = messageRecv.readByte();
                        byte executeResult = messageRecv.readByte();
                        // Both bytes are masked with 0xFF so the listener gets 0..255 rather than
                        // negative values, e.g. a raw 0xF0 reaches it as 240.
                        PosController.statusListener.onStatus(waitingProcess&0xFF,executeResult&0xFF);
                    }
                    break;
            }
        }
    };
    /**
     * Hands replies from the receive thread, which adds them, to receiveDataWait, which polls
     * them; the concurrent queue lets both run without a shared lock.
     */
    public static ConcurrentLinkedQueue<QueuedMessage> messageQueue = new ConcurrentLinkedQueue<>();
    /**
     * Checked on every polling pass of receiveDataWait; setting it ends the wait with
     * USERCANCELERROR.
     */
    public static volatile boolean cancelled = false;

    public static void init(Context c, CommType commType) {
        Log.w(TAG,"init " + c.toString() + " " + commType.name());
        // A different context tears down the thread and channel tied to the previous one before it
        // is replaced.
        if(context != c){
            destroy();
            context = c;
        }

        if(context!=null){
            appContext = context.getApplicationContext();
        }

        if(getCommType() != commType){
            destroy();
            // Any type other than BLUETOOTH, AUDIO or HID selects the BLE channel. The old channel
            // is destroyed first so its thread and connection do not outlive the switch.
            currentComm = commType == CommType.BLUETOOTH?bluetoothComm:commType==CommType.AUDIO?audioComm:commType==CommType.HID?hidComm:bleComm;
        }
        if(!initialized){
            Log.w(TAG,"comm.init " + c.toString() + " " + commType.name());
            currentComm.init(context);
            initialized = true;
        }
        // destroy clears recvThread, so this starts one receive thread per init and destroy cycle.
        // stopRequested must be reset before start, or the new loop would exit at once.
        if(recvThread == null){
            recvThread= new Thread(recvRunnable);
            stopRequested = false;
            recvThread.start();
        }
    }

    public static RecvMessage sendAndRecv(SendMessage messageSend,int timeout){
        new StringBuilder().append("blue_comm_prc timeout:").append(timeout);
        // When not connected, the result is a RecvMessage built from a null buffer and -2, and
        // nothing is sent.
        if(!isConnected()){
            return new RecvMessage(null,-2);
        }
        byte[] sendBuffer = new byte[4096];
        byte[] recvBuffer = new byte[4096];
        int sendLength = 0;
        int recvLength = 0;

        // A null message leaves sendLength at 0, so transceive sends nothing and only waits for a
        // frame.
        if(messageSend!=null){
            sendLength = messageSend.pack(sendBuffer);
        }

        recvLength = MessageCommManager.transceive(sendBuffer, sendLength,
                recvBuffer, timeout);

        new StringBuilder().append("sendandrecv len:").append(recvLength);
        // A link lost while waiting also disconnects the POS controller, and a cancelled exchange
        // makes it check readiness, before the result is returned.
        if(recvLength == CommErrorCode.DISCONNECTERROR.getCode()){
            Log.w(TAG,"TRANSERROR.DISCONNECTERROR disconnectPos");
            PosController.disconnect();
        }

        RecvMessage ret = new RecvMessage(recvBuffer,recvLength);

        new StringBuilder().append("MessageRecv ret.getCommRet():").append(ret.getCommRet());
        if(ret.getCommRet() == CommResult.CANCEL){
            PosController.checkReady();
        }
        return ret;
    }

    public static RecvMessage sendAndRecvDefault(SendMessage messageSend){
        return sendAndRecv(messageSend,5000);
    }

    /**
     * 销毁通讯，关闭连接，断开设备
     */
    public static void destroy() {
        Log.w(TAG,"destory " + getCommType().name());

        try{
            // The flag is raised before join so the receive loop leaves at its next check; join
            // blocks until it has, and only then is the channel destroyed. stopRequested stays
            // true until init starts a new thread.
            stopRequested = true;
            if(recvThread!=null){
                recvThread.join();
                recvThread = null;
            }
            currentComm.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Cleared even when teardown threw, so the next init initializes the channel again.
        initialized = false;
    }

    /**
     * Maps the negative codes from transceive to results. SENDERROR and DISCONNECTERROR both mean
     * a lost connection, and OTHERERROR or any unlisted value gives OTHERERR.
     */
    public static CommResult toCommResult(int ret) {
        if (ret == CommErrorCode.CONNECTERROR.getCode())
            return CommResult.CONNFAIL;
        if (ret == CommErrorCode.SENDERROR.getCode())
            return CommResult.CONNDISCONNECT;
        if (ret == CommErrorCode.RECVTIMEOUTERROR.getCode())
            return CommResult.TIMEOUT;
        if (ret == CommErrorCode.USERCANCELERROR.getCode())
            return CommResult.CANCEL;
        if (ret == CommErrorCode.DISCONNECTERROR.getCode())
            return CommResult.CONNDISCONNECT;
        return CommResult.OTHERERR;
    }

    public static boolean isStopRequested() {
        return stopRequested;
    }

    public static void setCancelled(boolean cancelled) {
        MessageCommManager.cancelled = cancelled;
    }

    public static ConcurrentLinkedQueue getMessageQueue() {
        return messageQueue;
    }

    public static class QueuedMessage{
        public int length;
        public byte[] data;
    }

    public static CommType getCommType(){
        // The type is read from the runtime class of currentComm, with Bluetooth as the fallback.
        return currentComm instanceof BleComm ? CommType.BLE : currentComm instanceof AudioComm? CommType.AUDIO : currentComm instanceof CommUsbHid ? CommType.HID : CommType.BLUETOOTH;
    }

    /**
     * 连接指定地址的设备
     */
    public static boolean connect(String address) {
        // A cancel left over from an earlier exchange is cleared so it cannot cut short the next
        // wait.
        cancelled = false;
        long now = System.currentTimeMillis();
        boolean ret = currentComm.connect(address);
        new StringBuilder().append("comm.connect(address) = ret:").append(ret);
        new StringBuilder().append("comm.connect(address) = ").append( System.currentTimeMillis() - now);
        return ret;
    }

    /**
     * 在指定时间内等待与当前发送包对应的应答包；
     *
     * @param timeout
     *            - 等待应答的超时时间，单位为ms
     * @param data
     *            - 存放接收到的数据
     * @return > 0 接收到的数据长度 < 0
     *         参见CommErrorCode.USERCANCELERROR等错误
     */
    public static int receiveDataWait(int timeout, byte[] data) {
        // Polls the queue every 10 ms until the timeout passes, the exchange is cancelled or the
        // link drops. The result gives cancel precedence over timeout, e.g. 5000 ms with no reply
        // on a live link returns -3.
        long now = System.currentTimeMillis();
        long interval = timeout;
        while (System.currentTimeMillis() - now < interval) {
            if (cancelled) {
                break;
            }
            if(!currentComm.isConnected()){
                break;
            }
            if (!messageQueue.isEmpty()) {
                QueuedMessage r = messageQueue.poll();
                boolean isid = false;
                if(SendMessage.ID + 1 == r.data[7]){
                    isid = true;
                }
                // data is overwritten by every polled frame, even one whose ID does not match;
                // such a frame is dropped and polling continues.
                ArrayUtils.copy(data, r.data , r.length);
                if (SendMessage.ID == 127) {
                    if (r.data[7] == 0) {
                        isid = true;
                    }
                }

                if (isid) {
                    return r.length;
                }
            }
            ArrayUtils.sleep(10L);
        }
        new StringBuilder().append("ReceiveData_wait isCancel:").append(cancelled);
        return (cancelled ? CommErrorCode.USERCANCELERROR
                : currentComm.isConnected()?CommErrorCode.RECVTIMEOUTERROR:CommErrorCode.DISCONNECTERROR).getCode();
    }


    /**
     * 判断通讯是否打开
     *
     * @return 通讯是否已连接
     */
    public static boolean isConnected() {
        return currentComm.isConnected();
    }

    /**
     * 断开通讯
     */
    public static void disconnect() {
        currentComm.disconnect();
    }

    /**
     * 通用发送一包，并在指定时间内接收一个应答包;
     *
     * @param sendData
     *            - 要发送到设备的数据
     * @param sendlen
     *            - 要发送到设备的数据长度
     * @param recvData
     *            - 存放从设备接收的数据
     * @param timeout
     *            - 接收等待设备应答的超时时间，单位为ms
     * @return > 0 接收到的数据长度 < 0
     *         参见CommErrorCode.SENDERROR等错误
     */
    public static synchronized int transceive(byte[] sendData, int sendlen,
                                              byte[] recvData, int timeout) {
        // synchronized so only one send-and-wait runs at a time. The cancel flag is cleared and
        // stale channel input is discarded before sending.
        setCancelled(false);
        try {
            currentComm.clearBuffer();
            int progress = 0;
            long now_time = System.currentTimeMillis();
            int per_len = 256;
            int send_len = 0;
            long now = System.currentTimeMillis();
            // Writes at most 256 bytes per call, with a 100 ms pause after each full chunk, within
            // 10 s overall; e.g. 600 bytes go as 256, 256 and 88. progress advances by what write
            // reports, so a short write is continued from where it stopped.
            while ((progress < sendlen)
                    && ((System.currentTimeMillis() - now) < 10000)) {
                per_len = sendlen - progress;
                if (per_len > 256) {
                    per_len = 256;
                    send_len = currentComm.write(sendData, progress,
                            per_len);
                    ArrayUtils.sleep(100L);
                } else {
                    send_len = currentComm.write(sendData, progress,
                            per_len);
                }
                progress += send_len;
            }
            // Only a fully sent request is followed by a wait for the reply; otherwise SENDERROR
            // is returned without waiting.
            if (progress == sendlen) {
                int recvlen = 0;
                SimpleDateFormat formater = new SimpleDateFormat("HH:mm:ss");
                if (PosController.isDebugEnabled) {
                    ArrayUtils.logHex(TAG, "MFM60SEND("
                            + formater.format(new Date()) + "):", sendData,
                            sendlen);
                }
                recvlen = receiveDataWait(timeout, recvData);
                if (recvlen > 0) {
                    if (PosController.isDebugEnabled) {
                        ArrayUtils.logHex(TAG, "MFM60RECV("
                                + formater.format(new Date()) + "):",
                                recvData, recvlen);
                    }
                }
                long consume = System.currentTimeMillis() - now_time;
                // d is bytes per second over the whole exchange, e.g. 100 sent and 50 received in
                // 300 ms give 500. Math.max keeps a 0 ms exchange from dividing by zero.
                String str = String.format(
                        "t=%d sendlen=%d recvlen=%d  d= %d ",
                        consume,
                        sendlen,
                        recvlen,
                        (sendlen + recvlen)*1000 /Math.max(consume, 1L)
                );
                str += " mRecvHeaderData=" + MessageHeader.recvHeaderData;
                Log.w(TAG, str);
                return recvlen;
            } else {
                return CommErrorCode.SENDERROR.getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return CommErrorCode.OTHERERROR.getCode();
        }
    }

    public enum CommErrorCode {
        /**
         * All codes are negative so callers can tell them from received lengths, which are
         * positive.
         */
        CONNECTERROR (-1), SENDERROR (-2), RECVTIMEOUTERROR(
                -3), USERCANCELERROR(-4), DISCONNECTERROR(-5), OTHERERROR(-7);

        public int code;

        CommErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
