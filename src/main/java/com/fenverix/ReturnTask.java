package com.fenverix;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

/**
 * Hands a card screen's outcome back to it once the host's answer is recorded: 1 the transaction
 * result (MicroAtmBean), 0 the error (ErrorSingletone), as the message's arg2.
 */
public class ReturnTask extends AsyncTask<Integer, Void, Integer> {
    public final Context context;
    public final Handler handler;

    public ReturnTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected Integer doInBackground(Integer... status) {
        return status[0];
    }

    @Override
    protected void onPostExecute(Integer status) {
        Message msg = handler.obtainMessage();
        msg.arg2 = status;
        handler.sendMessage(msg);
    }
}
