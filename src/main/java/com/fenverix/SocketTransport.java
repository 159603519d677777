/*
 * A blocking byte transport over a SocketChannel that has already been connected and handed in
 * through setChannel. recv and send share the object monitor with the locked parts of close and
 * reset. The unsynchronized cancelled flag lets another thread stop a running recv loop. Each
 * failure is turned into a ConnectException with a numeric code.
 */
package com.fenverix;

import android.content.Context;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

public class SocketTransport extends ConnectionParams {
	public static final String TAG = "fh3";
	
	public Context context;
	public SocketChannel channel;
	public boolean connected;
	public volatile boolean cancelled;
	/**
	 * Declared here, but recv and reset each allocate their own buffers.
	 */
	public ByteBuffer buf = ByteBuffer.allocate(10240);
	
	public SocketTransport(Context context) {
		this.context = context;
	}
	
	@Override
	public void cancelRecv() {
		Log2.d(TAG, ">>>cancelRecv");
		
		// This is written without the lock, so it can reach a recv that is holding the monitor.
		cancelled = true;
	}
	
	@Override
	public synchronized byte[] recv(int expLen) throws ConnectException {
		Log2.d(TAG, ">>>recv, expLen=" + expLen);
		
		if(channel == null || !connected) {
			Log2.e(TAG, "not connected");
			throw new ConnectException(3);
		}
		
		if(expLen <= 0) {
			return new byte[0];
		}
		
		ByteBuffer bb = ByteBuffer.allocate(expLen);
		((Buffer) bb).clear();
		try {
			long timeout = getRecvTimeout(); // in miliseconds
			Log2.d(TAG, "getRecvTimeout=" + timeout);
			long tEnd = System.currentTimeMillis() + timeout;
			
			int totalSize = 0;
			// Clearing the flag at this point means only a cancel made while the loop is running
			// takes effect.
			cancelled = false;
			// The loop ends at the deadline even if fewer bytes have arrived. For example, with
			// expLen 100 and only 60 bytes read before the timeout, a 60-byte array is returned.
			while(totalSize < expLen && System.currentTimeMillis() < tEnd) {
				if(cancelled) {
					Log2.e(TAG, "recv terminated! currently recved "
							+ totalSize);
					throw new ConnectException(7);
				}
				
				int sz = channel.read(bb);
				if(sz < 0) {
					Log2.e(TAG, "connection was closed by peer!");
					
					// A peer close before any data arrives is an error, while a close after
					// partial data returns what was read.
					if(totalSize <= 0) {
						// The catch below turns this exception into code 3.
						throw new IOException("Conntection reset");
					}
					
					break; // end of connection
				}
				else if(sz == 0) {
					continue;
				}
				else {
					totalSize += sz;
					((Buffer) bb).position(totalSize);
					Log2.d(TAG, "recved " + sz + ", total " + totalSize);
				}
			}
			
			// convert ByteBuffer to byte array
			byte[] data = new byte[totalSize];
			((Buffer) bb).flip();
			bb.get(data, 0, totalSize);
			
			return data;
		}
		catch(ConnectException ex) {
			ex.printStackTrace();
			
			// Cancellation keeps its code 7 so callers can tell it apart from other failures,
			// which all become code 3.
			if(ex.getCode() == 7) {
				throw ex;
			}
			else {
				throw new ConnectException(3);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			throw new ConnectException(3);
		}
	}

	@Override
	public synchronized void send(byte[] data) throws ConnectException {
		Log2.d(TAG, ">>>send");
		
		if(channel == null || !connected) {
			Log2.e(TAG, "not connected");
			throw new ConnectException(2);
		}
		
		// Null or empty data is a no-op rather than an error.
		if(data == null || data.length == 0) {
			Log2.d(TAG, "no data, noting to do");
			return;
		}
		
		try {
			ByteBuffer bb = ByteBuffer.allocate(data.length);
			((Buffer) bb).clear();
			bb.put(data);
			((Buffer) bb).flip();
			
			// A single write may send only part of the buffer, so the loop repeats until every
			// byte has gone.
			while(bb.hasRemaining()) {
				channel.write(bb);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			throw new ConnectException(2);
		}
	}

	@Override
	public Connection.ConnectionState getConnectionState() {
		return (connected ? Connection.ConnectionState.CONNECTED :
							Connection.ConnectionState.DISCONNECTED);
	}

	@Override
	public void close() throws ConnectException {
		// The flag is set before taking the lock so that a recv holding the monitor leaves its
		// loop and releases it.
		cancelled = true;
		
		synchronized (this) {
			try {
				if (connected) {
					channel.socket().shutdownInput();
					channel.socket().shutdownOutput();
					channel.close();
					
					Log2.d(TAG, "socket closed");
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new ConnectException(4);
			} finally {
				// The finally block marks the transport disconnected even when shutdown or close
				// throws.
				channel = null;
				connected = false;
				
				Log2.d(TAG, "close finally");
			}
		}
	}

	@Override
	public void reset() {
		Log2.d(TAG, ">>>reset");
		
		cancelled = true;
		synchronized (this) {
			try {
				// drain whatever is still pending on the channel
				ByteBuffer bf = ByteBuffer.allocate(10240);
				// Reads into a scratch buffer while the channel keeps returning bytes. Any failure
				// is printed and not rethrown.
				while (channel.read(bf) > 0) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setChannel(SocketChannel ch) {
		channel = ch;
		
		try {
			// The transport is marked connected as soon as a channel is assigned, without checking
			// the channel's state.
			connected = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
