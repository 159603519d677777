package com.fenverix;

//a ring buffer for byte read/write, all methods are synchronized
public class RingBuffer {

    public byte[] buffer;
    public int writePos = 0;
    public int readPos = 0;
    public static String TAG = "RingBuffer";

    /**
     * Holds at most len - 1 bytes, because one slot always stays empty.
     */
    public RingBuffer(int len){
        buffer = new byte[len];
    }

    public synchronized int write(byte[] b, int len){
        int[] space = getWriteRange();
        // Data beyond the free space is dropped rather than waited for, so callers must check the
        // returned count.
        if(len > space[0]){
            Log2.warn(TAG, String.format("len %d too long, free space %d not enough, only %d will be saved!",len, space[0], space[0]));
            len = space[0];
        }
        if(len <= space[1]){
            System.arraycopy(b, 0, buffer, writePos,  len);
            writePos = (writePos + len)%buffer.length;
        }else{
            System.arraycopy(b, 0, buffer, writePos,  space[1]);
            System.arraycopy(b, space[1], buffer, 0,  len - space[1]);
            // After wrapping, writePos equals the number of bytes written at the start of the
            // array.
            writePos = len - space[1];
        }
        return len;
    }

    public synchronized void clear(){
        readPos = writePos = 0;
    }

    // [0] total bytes available to read
    // [1] length to read from readpos in buffer start
    // [2] length to read from buffer start
    public final synchronized int[] getReadRange(){
        int range[] = new int[3];
        // writePos == readPos means empty, never full.
        if (writePos >= readPos) {
            range[1] = writePos - readPos;
            range[2] = 0;
        } else {
            range[1] = buffer.length - readPos ;
            range[2] = writePos;
        }
        range[0] = range[1] + range[2];
        return range;
    }

    // [0] total bytes available to write
    // [1] length to write to writePos in buffer start
    // [2] length to write to buffer start
    public final synchronized int[] getWriteRange(){
        int range[] = new int[3];
        if(writePos >= readPos) {
            //write to ring end
            range[1] = buffer.length - writePos;
            // One slot stays free so that a full buffer never has writePos == readPos. E.g. with
            // len 8, readPos 0 and writePos 5 there are 2 free bytes.
            if(readPos == 0)
                range[1] -=1;
            range[2] = readPos;
            // When readPos > 0, the spare slot is the one just before readPos.
            if(readPos > 0)
                range[2] -=1;
        }else{
            // Free space ends one byte before readPos.
            range[1] = readPos-writePos - 1;
            range[2] = 0;
        }
        range[0] = range[1] + range[2];
        return range;
    }

    //read all
    //caller gets a new array sized could be up to len() of buffer through this method
    //better to use read(byte[],int,int) to avoid creating a new array
    public synchronized byte[] read(){
        int[] space = getReadRange();
        byte[] b = new byte[space[0]];
        System.arraycopy(buffer, readPos,b,0,space[1]);
        readPos+=space[1];
        // The modulo wraps readPos to 0 when the first part ends at the end of the array.
        readPos = readPos%buffer.length;

        System.arraycopy(buffer, 0,b,space[1],space[2]);
        // After the second copy readPos equals writePos, so the buffer is empty.
        readPos+=space[2];
        return b;
    }

    public synchronized int available(){
        return getReadRange()[0];
    }

    //read nLen only
    public synchronized int read(byte[] buf, int offset, int nLen){
        int[] space = getReadRange();
        int available = space[0];
        if(nLen > available)
            nLen = available;

        if(nLen <= space[1]){
            System.arraycopy(buffer, readPos,  buf,offset, nLen);
            readPos = (readPos + nLen)%buffer.length;
            return nLen;
        }
        System.arraycopy(buffer, readPos,buf,offset,space[1]);
        System.arraycopy(buffer, 0,  buf,offset+space[1], Math.min(nLen - space[1], space[2]));
        // The second part always starts at index 0, so its length is the new readPos.
        readPos = Math.min(nLen - space[1], space[2]);
        return space[1] + readPos;
    }

}
