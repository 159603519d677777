package com.business.vidcom.services.Matm;

import android.app.Application;
import android.content.Context;

import com.ralvario.finosdk.helpers.FinoApplication;
import com.fenverix.SdkInitializer;

public class MyApplication extends Application {
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // attachBaseContext runs before onCreate, so SdkInitializer.init always precedes
        // FinoApplication.init.
        SdkInitializer.init(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize SDK with application context
        FinoApplication.init(this);
    }
}
