package com.fenverix;

/**
 * Cancels the inner transport, sends a follow-up command to the same device and logs the reply.
 */
public final class BlueCancelTask implements Runnable 
{
    public final BlueTransportHolder holder;
                                        
    public BlueCancelTask(BlueTransportHolder holder) {
        this.holder = holder;
    }
                
    @Override
    public final void run()
    {
        BlueTransport transport = this.holder.transport;
        BlueTransport2 inner = transport.innerTransport;
        String TAG = "BlueManager";
        
        BlueLog.log(TAG, "cancleTrans()");
    
        inner.cancel();
        byte[] hexToBytes = BlueLog.hexToBytes("00");
        BlueCommand paramAdv = BlueCommandFactory.create((char) 29, (char) 8, inner.deviceAddress, hexToBytes);
        // The command is recorded as lastCommand before it is sent.
        inner.lastCommand = paramAdv;
        byte[] receiveRes = inner.sendAndReceive(paramAdv, 10);
    
        StringBuilder charSequence = DebugStrings.builder("receiveRes::");
        DebugStrings.dump(receiveRes, charSequence, TAG);
        // A reply shorter than 6 bytes is only dumped. Otherwise bytes 1–2 are logged, and bytes
        // 4–5 only when those equal the sent 29 and 8.
        if (receiveRes != null && receiveRes.length >= 6)
        {
            byte b1 = receiveRes[1];
            byte b2 = receiveRes[2];
            byte[] arrayOfByte = new byte[2];
            arrayOfByte[0] = b1;
            arrayOfByte[1] = b2;
            String hex = BlueLog.toHex(arrayOfByte);
            hex = DebugStrings.builder("id::").append(hex).toString();
            BlueLog.log(TAG, hex);
    
            // Masking compares the byte as unsigned 0–255, so a negative byte cannot match.
            char c1 = (char)((char)b1 & 0xFF);
            if (c1 == 29)
            {
                c1 = (char)((char)b2 & 0xFF);
                if (c1 == 8)
                {
                    byte b3 = receiveRes[4];
                    byte b4 = receiveRes[5];
                    byte[] arrayOfByte2 = new byte[2];
                    arrayOfByte2[0] = b3;
                    arrayOfByte2[1] = b4;
                    String hex2 = BlueLog.toHex(arrayOfByte2);
                    hex2 = DebugStrings.builder("id::").append(hex2).toString();
                    BlueLog.log(TAG, hex2);
                }
            }
        }
    }
}
