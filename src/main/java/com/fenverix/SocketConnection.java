/*
 * TCP connection that opens a non-blocking SocketChannel and waits on a Selector until the connect
 * completes, the connectTimeout deadline passes or close is called. On success it discards any
 * bytes already waiting and hands the channel to SocketTransport through setChannel. Every failure
 * path releases the selector and channel and throws ConnectException(1).
 */
package com.fenverix;

import android.content.Context;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class SocketConnection extends SocketTransport implements Connection
{
    public static final String TAG2 = "yg" + 3;
    public Context context3;
    public String host;
    public int port;
    public SocketChannel channel2;
    public ByteBuffer readBuffer = ByteBuffer.allocate(1024);
    public boolean closed = false;
    public Selector selector = null;

    public SocketConnection(Context context, String host, int port)
    {
        super(context);
        this.context3 = context;
        HostNameMapper mapper = HostNameMapper.getInstance();
        // The stored host is whatever HostNameMapper returns for the given name, not the name
        // itself.
        this.host = mapper.resolve(host);
        this.port = port;
    }

    @Override
    public synchronized void connect() throws ConnectException
    {
        Log2.debug(TAG2, ">>>connect");

        SocketAddress address;
        try
        {
            address = AddressResolver.toSocketAddress(host, port);
            Log2.debug(TAG2, "host=" + host);
            Log2.debug(TAG2, "port=" + port);
            Log2.debug(TAG2, "connectTimeout=" + connectTimeout);

            channel2 = SocketChannel.open();
            channel2.configureBlocking(false);

            selector = Selector.open();
            // The channel is registered for OP_CONNECT before connect starts, so the selector
            // reports when the non-blocking connect finishes.
            SelectionKey key = channel2.register(selector, SelectionKey.OP_CONNECT);
            channel2.connect(address);
            long endTime = System.currentTimeMillis() + connectTimeout;
            // closed is reset here so an earlier close does not abort this attempt. close is not
            // synchronized, so another thread can set it to stop the loop early.
            closed = false;
            int readyChannels = 0;
            while (!closed && System.currentTimeMillis() < endTime)
            {
                Log2.debug(TAG2, "try select...");
                // select(0) would block with no limit, so the wait is at least 1 ms. For example,
                // with 3 ms left it waits up to 3 ms, and at the deadline it waits 1 ms before the
                // loop condition ends it.
                readyChannels = selector.select(Math.max(1, endTime - System.currentTimeMillis()));
                if (readyChannels == 0)
                {
                    Log2.warn(TAG2, "no channel ready!,trying...");
                    continue;
                }
                Log2.debug(TAG2, "readyChannels=" + readyChannels);
                if (!key.isValid() || !key.isConnectable())
                {
                    Log2.error(TAG2, "key is not valid or is not connectable");
                    break;
                }
                Log2.debug(TAG2, "key valid and connectable");

                try
                {
                    // false means the connect is still in progress, so the loop selects again
                    // within the same deadline.
                    if (!channel2.finishConnect())
                    {
                        Log2.warn(TAG2, "clientChannel.finishConnect return false,try select...");
                        continue;
                    }
                    if (!channel2.isConnected())
                    {
                        Log2.warn(TAG2, "clientChannel.isConnected==false,connect then try select...");
                        channel2.connect(address);
                        continue;
                    }
                    Log2.debug(TAG2, "clientChannel.isConnected==true");
                    // Once connected, the key is no longer needed for OP_CONNECT.
                    key.cancel();
                    // Drain any data already pending on the channel.
                    while (channel2.read(readBuffer) > 0)
                    {
                        // Each read that returns bytes is followed by clear, so the buffer always
                        // has room and the data is dropped. A read of 0 (nothing waiting) or -1
                        // (end of stream) ends the loop.
                        readBuffer.clear();
                    }
                    setChannel(channel2);
                    Log2.debug(TAG2, "tcp connected");
                    return;
                }
                catch (IOException e)
                {
                    // The error is printed and the loop ends on the failure path.
                    Log2.warn(TAG2, "finishConnect exception,trying select...");
                    e.printStackTrace();
                    break;
                }
            }

            // Reached on timeout, on close, on an invalid or non-connectable key, or after
            // finishConnect throws.
            key.cancel();
            Log2.error(TAG2, "Not connected!");
            closeResources();
            throw new ConnectException(1);
        }
        catch (Exception e)
        {
            Log2.error(TAG2, "tcp connect exception");
            e.printStackTrace();
            closeResources();
            throw new ConnectException(1);
        }
    }

    @Override
    public void close() throws ConnectException
    {
        Log2.debug(TAG2, ">>>disconnect");
        try
        {
            // The superclass close runs inside try so the closed flag and resource release still
            // happen if it throws.
            super.close();
        }
        finally
        {
            closed = true;
            closeResources();
        }
    }

    /**
     * Each field is nulled in finally, so a failing close still drops the reference and a repeated
     * call does nothing. The selector is closed before the channel.
     */
    public final void closeResources()
    {
        if (selector != null)
        {
            try
            {
                selector.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                selector = null;
            }
        }
        if (channel2 != null)
        {
            try
            {
                channel2.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            finally
            {
                channel2 = null;
            }
        }
    }
}
