/*
 * Reads bit fields most significant bit first from a ByteBuffer, counting from the position it had
 * when wrapped. bitOffset tracks bits consumed, and after each read the buffer position moves to
 * the first byte not fully read.
 */
package com.fenverix;

import java.nio.ByteBuffer;

public class BitReader 
{	
	public BitReader(ByteBuffer buffer)
	{
		this.buffer = buffer;
		this.startPosition = buffer.position();
	}
	public int remainingBits() {
		
		return (this.buffer.limit() - startPosition)*8 - bitOffset;
	}
	public int readBits(int n) {
		
		int ret = 0;
	    
	    int v0 = (int)(buffer.get(startPosition + (bitOffset/8)));
	    
	    if  (v0 < 0) v0 += 256;
	    
	    int bitsLeft = 8-(bitOffset%8);
	    
	    if ( n <= bitsLeft)
	    {
	    	int tmp = (((v0 << (bitOffset%8)) & 0xFF) >> ((bitOffset%8)+(bitsLeft - n)));
	    	 
	    	 ret = tmp;
	    	 
	    	 bitOffset += n;
	    }
	    else
	    {
	    	int n1 = n - bitsLeft;
	    	
	    	// A field crossing a byte boundary is split in two: finish the current byte, then read
	    	// the rest.
	    	int v1 = readBits(bitsLeft);
	    	int v2 = readBits(n1);
	    	
	    	ret = (v1 << n1) + v2;
	    }
	    
	    buffer.position(startPosition + (int)Math.ceil(bitOffset/8.0D));
	    
		return ret;
	}
	public boolean readBoolean() {
		
		return readBits(1) == 1;
	}
	public ByteBuffer buffer;
	public int bitOffset;
	public int startPosition;
}
