package com.fenverix;

import android.content.Context;

/**
 * The AF60S reader's listener for a transaction screen: HandlerPosListener, which hands each
 * callback to the screen's handler, with the screen's name and its wait dialog.
 */
public class WatchSessionImpl extends HandlerPosListener {
    public String activityName;
    public LoadingDialog callback;

    public WatchSessionImpl(String activityName, Context context, LoadingDialog callback) {
        super(context);
        this.activityName = activityName;
        this.callback = callback;
    }

    @Override
    public void logMessage(String message) {
        SdkLogger.log(activityName + " : " + message);
    }
}
