/*
 * Client for a bound Android service: one process-wide instance binds to an external server, sends
 * command packets and answers position reports. connect must run first. It starts the server's
 * activity, binds, waits for ServiceConnectionImpl to fill the service field, then sends the
 * connect command. Requests go through sendWithTimeout, which runs transceive on the shared
 * single-thread executor and turns failures into status codes. Position data flows through
 * positionCallback to whichever handler was set last. disconnect sends its command before
 * unbinding.
 */
package com.fenverix;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tortebex.easylink.aidl.ClientInfo;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class EasyLinkClient {
    /**
     * This executor is static, so transceive calls from all instances run one at a time in
     * submission order, and a call still running holds up later ones.
     */
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
    public EasyLinkService service;
    public ServiceConnection connection;
    public SecondaryHandler secondaryHandler;
    public PrimaryHandler primaryHandler;
    public Context context;
    public static EasyLinkClient instance;
    public ClientInfo clientInfo;
    /**
     * The service calls this with reported data, and the returned bytes go back to it. A primary
     * handler takes precedence, and a secondary one is reached through PosCommandHandler.dispatch.
     * With neither, an empty array is returned. The setters below leave at most one of the two
     * set.
     */
    public PositionCallback positionCallback = new PositionCallback.PositionCallbackStub() {
        public byte[] onPositionReported(byte[] data) {
            if (data != null) {
                String message = new String(data);
                Logger5.debug("pos reported:" + message);
            }

            return primaryHandler != null ? primaryHandler.handle(data) : (secondaryHandler != null ? PosCommandHandler.dispatch(secondaryHandler, data) : new byte[0]);
        }
    };

    /**
     * Both ClientInfo setters receive the app's package name, and this ClientInfo goes with every
     * send and verify call to the service.
     */
    public EasyLinkClient(Context context) {
        this.context = context;
        this.clientInfo = new ClientInfo();
        this.clientInfo.kKndU7Xp0i(context.getPackageName());
        this.clientInfo.zZafUN09Q9(context.getPackageName());
    }

    /**
     * The method is synchronized and rechecks null, so concurrent first calls create one instance.
     * The context passed on later calls is ignored.
     */
    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new EasyLinkClient(context);
        }

    }

    public static EasyLinkClient getInstance(Context context) {
        if (instance == null) {
            initialize(context);
        }

        return instance;
    }

    /**
     * Returns status 9004 when the service is missing or its binder is dead, and 9001 for a null
     * packet. Otherwise it waits timeout plus 150000 ms, so 5000 becomes 155000. A
     * RuntimeException from transceive arrives as ExecutionException. That, an interrupt or a
     * timeout cancels the task with interruption and yields a new packet with status 3007.
     */
    public Packet sendWithTimeout(final Packet packet, long timeout) {
        Packet resp = new Packet();
        if (this.service != null && this.service.asBinder().isBinderAlive()) {
            if (packet != null) {
                FutureTask<Packet> transcieveTask = new FutureTask(new Callable<Packet>() {
                    public Packet call() {
                        return EasyLinkClient.this.transceive(packet);
                    }
                });
                executor.execute(transcieveTask);
                long tTimeout = timeout + 150000L;
                try {
                    resp = (Packet) transcieveTask.get(tTimeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    Logger5.warn(e.toString());
                    transcieveTask.cancel(true);
                    resp = new Packet();
                    resp.setStatus(3007);
                }

                return (Packet) resp;
            } else {
                resp.setStatus(9001);
                return resp;
            }
        } else {
            resp.setStatus(9004);
            return resp;
        }
    }

    /**
     * Called through sendWithTimeout, which checks the service first. A null or empty payload, or
     * a reply of three bytes or fewer, returns a packet without data.
     */
    public final Packet transceive(Packet packet) {
        Packet resp = new Packet();
        byte[] rData = null;
        byte[] data = packet.getData();
        if (data != null && data.length > 0) {
            Logger5.debug(ByteCodec.toHex(data));
            byte[] tr = IntentUtil.wrap(data);

            try {
                rData = this.service.send(this.clientInfo, tr);
            } catch (RemoteException e) {
                // A remote failure is passed on to the caller as an unchecked exception.
                e.printStackTrace();
                throw new RuntimeException(e);
            }

            // Response frame: 2-byte big-endian payload length, payload, XOR checksum byte.
            if (rData != null && rData.length > 3) {
                byte[] lengthByte = new byte[2];
                System.arraycopy(rData, 0, lengthByte, 0, 2);
                short length = ByteCodec.readShort(lengthByte, 0, ByteCodec.ByteOrder2.BIG_ENDIAN);
                byte[] respData = new byte[rData.length - 2 - 1];
                System.arraycopy(rData, 2, respData, 0, rData.length - 3);
                // Example: the reply 00 01 AB AA gives length 1 and payload AB. 00^01^AB is AA,
                // and xoring the trailing AA leaves 0, so the frame is accepted. A length mismatch
                // or a nonzero sum returns the packet without data.
                byte sum = (byte) (lengthByte[0] ^ lengthByte[1]);

                for (byte b : respData) {
                    sum = (byte) (sum ^ b);
                }

                sum = (byte) (sum ^ rData[rData.length - 1]);
                if (length != respData.length || sum != 0) {
                    return resp;
                }

                Logger5.debug(ByteCodec.toHex(respData));
                resp.setData(respData);
            }
        }

        return resp;
    }

    /**
     * Clearing the primary handler makes positionCallback use only this one. The callback is then
     * re-sent to the service if it is alive.
     */
    public void setSecondaryHandler(SecondaryHandler secondaryHandler) {
        this.primaryHandler = null;
        this.secondaryHandler = secondaryHandler;
        this.attachHandlers();
    }

    /**
     * Clearing the secondary handler leaves this one as the only target of positionCallback before
     * the callback is re-sent.
     */
    public void setPrimaryHandler(PrimaryHandler primaryHandler) {
        this.primaryHandler = primaryHandler;
        this.secondaryHandler = null;
        this.attachHandlers();
    }

    /**
     * Failures from unbindService are logged and ignored, so both fields are still cleared. When
     * nothing is bound, it only clears service.
     */
    public final void unbind() {
        if (this.connection != null) {
            try {
                this.context.unbindService(this.connection);
            } catch (Exception e) {
                Logger5.error(e);
            }

            this.connection = null;
        }

        this.service = null;
    }

    /**
     * True only when the binder is alive and the service's verify accepts clientInfo. Any
     * exception from verify is logged and counts as not connected.
     */
    public boolean checkConnection() {
        boolean connected;
        if (this.service != null && this.service.asBinder().isBinderAlive()) {
            try {
                connected = this.service.verify(this.clientInfo);
                return connected;
            } catch (Exception e) {
                Logger5.error("", e);
            }
        }

        connected = false;
        return connected;
    }

    /**
     * Returns 9002 if the service intent cannot be resolved, or if binding or the service callback
     * takes longer than timeout ms in total.
     */
    public int connect(int timeout) {
        Intent intent = IntentUtil.resolveIntent(this.context, "com.pax.easylinkserver.EasyService");
        int status = 9002;
        if (intent == null) {
            return 9002;
        } else {
            Intent componentIntent = new Intent();
            componentIntent.setClassName("com.pax.easylinkserver", "com.pax.easylinkserver.service.ServiceActivity");
            componentIntent.setFlags(268435456);
            this.context.startActivity(componentIntent);
            this.connection = new ServiceConnectionImpl();
            long ct = System.currentTimeMillis();

            boolean bound;
            long rt;
            // Retries bindService once per second until it succeeds or more than timeout ms have
            // passed since ct.
            while (true) {
                bound = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
                rt = System.currentTimeMillis();
                if (bound || rt - ct > (long) timeout) {
                    break;
                }

                try {
                    Thread.sleep(1000L);
                } catch (Exception e) {
                    Logger5.error("", e);
                }
            }

            // This is the time left for the binding callback and the connect command. With timeout
            // 10000 and binding done after 3000 ms, 7000 ms are left. If the bind loop timed out,
            // the value is negative, so the next loop unbinds and returns 9002 at once.
            long leftTime = (long) timeout - (rt - ct);
            ct = System.currentTimeMillis();

            while (true) {
                long elapsed = System.currentTimeMillis() - ct;
                if (elapsed > leftTime) {
                    this.unbind();
                    return 9002;
                }

                // service is set asynchronously by ServiceConnectionImpl.onServiceConnected, so
                // this loop polls every 500 ms until it appears or leftTime runs out.
                if (this.service != null) {
                    long remaining = leftTime - elapsed;
                    if (remaining < 0L) {
                        return 9002;
                    }

                    if (bound) {
                        Map<CommandTable.CommandId, CommandTable> cmdTable = CommandTable.getCommands();
                        CommandTable capture = (CommandTable) cmdTable.get(CommandTable.CommandId.CMD_COMM_CONNECT);
                        Packet send = new Packet(capture.getHeader(), capture.getPayload());
                        Packet rsp = this.sendWithTimeout(send, remaining);
                        if (rsp == null) {
                            return 9006;
                        }

                        status = rsp.getStatus();
                        // Status 1005 from the connect command triggers disconnect, which sends
                        // the disconnect command and unbinds, but 1005 is still returned.
                        if (status == 1005) {
                            this.disconnect();
                        }
                    }

                    return status;
                }

                try {
                    Thread.sleep(500L);
                } catch (Exception e) {
                    Logger5.warn(e.toString());
                }
            }
        }
    }

    /**
     * Nothing happens unless the service is bound and alive, and a RemoteException is only
     * printed.
     */
    public void registerPositionCallback() {
        if (this.service != null && this.service.asBinder().isBinderAlive()) {
            try {
                this.service.registerCallback(this.positionCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * When checkConnection fails, it unbinds and returns 9004. Otherwise it sends the disconnect
     * command with 5000 ms plus sendWithTimeout's extra wait, then unbinds whatever status comes
     * back.
     */
    public int disconnect() {
        if (!this.checkConnection()) {
            this.unbind();
            return 9004;
        } else {
            Map<CommandTable.CommandId, CommandTable> cmdTable = CommandTable.getCommands();
            CommandTable capture = (CommandTable) cmdTable.get(CommandTable.CommandId.CMD_COMM_DISCONNECT);
            Packet send = new Packet(capture.getHeader(), capture.getPayload());
            Packet packet = this.sendWithTimeout(send, 5000L);
            this.unbind();
            return packet.getStatus();
        }
    }

    /**
     * Uses updateCallback rather than registerCallback, so positionCallback is re-sent after a
     * handler change. Skipped when the service is not alive.
     */
    public final void attachHandlers() {
        if (this.service != null && this.service.asBinder().isBinderAlive()) {
            try {
                this.service.updateCallback(this.positionCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * These binding callbacks set and clear the service field that connect polls and the other
     * methods check.
     */
    public class ServiceConnectionImpl implements ServiceConnection {
        public ServiceConnectionImpl() {
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            EasyLinkClient.this.service = EasyLinkService.Stub.asInterface(service);
        }

        public void onServiceDisconnected(ComponentName name) {
            EasyLinkClient.this.service = null;
        }
    }
}
