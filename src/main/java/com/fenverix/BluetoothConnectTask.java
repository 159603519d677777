/*
 * Reads the saved reader address off the main thread, asks the shared BluetoothReader to connect
 * to it, and posts the outcome to the handler once the attempt ends. Like any AsyncTask, one
 * instance can be executed only once, so each new attempt needs a new task.
 */
package com.fenverix;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

/**
 * Connects the Bluetooth fingerprint reader (BluetoothReader) to the address saved as BTADDRESS and
 * tells the handler: arg1 1 connected, 0 not.
 */
public class BluetoothConnectTask extends AsyncTask<Void, Void, Integer> {
    public Context context;
    public Handler handler;
    public boolean showProgress;

    public BluetoothConnectTask(Context context, Handler handler, boolean showProgress) {
        this.context = context;
        this.handler = handler;
        this.showProgress = showProgress;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // If no address was ever saved, the default "0" is handed to connectByAddress unchanged.
        String address = context.getSharedPreferences("BTConnection", Context.MODE_PRIVATE).getString("BTADDRESS", "0");
        return BluetoothReader.getInstance().connectByAddress(context, address);
    }

    @Override
    protected void onPostExecute(Integer result) {
        Message message = new Message();
        // connectByAddress signals success with 0, so the value is flipped for the handler: a
        // result of 0 gives arg1 1, and any other result, such as -1, gives arg1 0.
        message.arg1 = result == 0 ? 1 : 0;
        handler.sendMessage(message);
    }
}
