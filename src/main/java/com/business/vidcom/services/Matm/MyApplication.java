package com.business.vidcom.services.Matm;

import android.app.Application;
import android.content.Context;

import com.ralvario.finosdk.helpers.FinoApplication;
import androidx.multidex.MultiDex;

public class MyApplication extends Application {
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // attachBaseContext runs before onCreate, so MultiDex.install always precedes
        // FinoApplication.init.
        MultiDex.install(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialize SDK with application context
        FinoApplication.init(this);
    }
}
