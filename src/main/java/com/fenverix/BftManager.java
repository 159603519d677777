/*
 * Sends one command packet and waits for its reply, sharing a deadline, a cancel flag and the last
 * error code across calls through static fields. sendCommand first retries the send until it
 * succeeds, fails with -100 or the deadline passes, then polls receive until it gets a reply,
 * fails with -100, is cancelled or times out. extendTimeout and cancel can be called while
 * sendCommand waits.
 */
package com.fenverix;

public class BftManager {
    /**
     * Last failure code from any send or receive, kept across calls; -1 until the first failure.
     */
    public static volatile int lastErrorCode = -1;
    /**
     * Absolute time in epoch milliseconds that both loops run until.
     */
    public static volatile long deadlineMillis;
    public static volatile boolean cancelled;

    /**
     * Example: seconds 5 moves the deadline 5000 ms later. sendCommand resets the deadline, so
     * this only lengthens a call already waiting.
     */
    public static void extendTimeout(int seconds) {
        Logger5.logDebug("update timeout...final timeout :" + deadlineMillis + ",extraTime:" + seconds * 1000);
        deadlineMillis += (long) (seconds * 1000);
    }

    /**
     * Returns null only for null arguments or null packet bytes; otherwise returns a Packet
     * holding either the reply data or an error code.
     */
    public static Packet sendCommand(Transport2 transport, FrameProtocolHost frameProtocol, Packet packet, int timeoutInMillis) {
        if (frameProtocol == null || packet == null || transport == null) {
            return null;
        }

        byte[] sendBytes = packet.toBytes();
        if (sendBytes == null) {
            return null;
        }
        Logger5.logInfo("BFTManager,sendValue:" + ByteCodec.toHex(sendBytes));

        Logger5.logInfo(("BFTManager,send cmd timeoutMs:" + timeoutInMillis));
        boolean isSendSucc = false;

        // Resetting the flag here means a cancel() made before this call has no effect.
        deadlineMillis = System.currentTimeMillis() + timeoutInMillis;
        cancelled = false;

        transport.setTimeout(timeoutInMillis);
        transport.setPollInterval(500);

        // The send loop does not check cancelled, so cancel cannot stop the send retries.
        while (System.currentTimeMillis() <= deadlineMillis) {
            try {
                frameProtocol.send(sendBytes);
                isSendSucc = true;
                break;
            } catch (ErrorCodeException err) {
                Logger5.logError((" send cmd failed: error code:" + err.getErrorCode() + "\n message:" + err.getMessage() + "\n cause:" + err.getCause()));
                // error code -100 stops the retries
                if (err.getErrorCode() == -100) {
                    lastErrorCode = err.getErrorCode();
                    break;
                }

                lastErrorCode = err.getErrorCode();
            }
        }

        Logger5.logDebug(("send cmd isSendSucc=" + isSendSucc));

        Packet resp = new Packet();
        // If the deadline passed before any send attempt, lastErrorCode keeps whatever an earlier
        // call left.
        if (!isSendSucc) {

            resp.setErrorCode(lastErrorCode);
            return resp;
        }

        Logger5.logInfo(("timeoutMs:" + timeoutInMillis + ", timeoutTmp:" + deadlineMillis));
        transport.setPollInterval(200);

        // The first receive that returns without throwing ends the call, even when it returns
        // null.
        while (System.currentTimeMillis() <= deadlineMillis && !cancelled) {

            Logger5.logDebug("currentTime:" + System.currentTimeMillis() + ", timeoutTmp:" + deadlineMillis);

            try {
                byte[] recv = frameProtocol.receive();

                if (recv != null) {
                    Logger5.logInfo(("BFTManager,recvValue:" + ByteCodec.toHex(recv)));
                }

                resp.setData(recv);

                return resp;
            } catch (ErrorCodeException err) {
                Logger5.logError(("recv data failed: error code:" + err.getErrorCode() + "\n message:" + err.getMessage() + "\n cause:" + err.getCause()));
                lastErrorCode = err.getErrorCode();

                if (err.getErrorCode() == -100) {
                    break;
                }

                lastErrorCode = err.getErrorCode();
                // a cancelled receive reports -110
                if (cancelled) {
                    lastErrorCode = -110;
                }
            }
        }

        // Reached on deadline, cancel or -100, carrying the last code recorded.
        resp.setErrorCode(lastErrorCode);
        return resp;
    }

    /**
     * Only seen by the receive loop, between receive attempts.
     */
    public static void cancel() {
        cancelled = true;
    }
}
