package com.ralvario.finosdk.helpers;

import android.app.Application;

import com.fenverix.AppEvent;
import com.fenverix.EasyLinkSdkManager;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the application for the card-reader SDK screens. The application calls init from its
 * onCreate. The screens run their reader calls through runInBackground and get the reader's
 * events (AppEvent) on the EventBus they register with.
 */
public class FinoApplication {

    public static FinoApplication app;
    public Application application;
    public EasyLinkSdkManager easyLinkSdkManager = new EasyLinkSdkManager();
    public ExecutorService background = Executors.newCachedThreadPool();

    public static void init(Application application) {
        app = new FinoApplication();
        app.application = application;
    }

    public static FinoApplication getApp() {
        return app;
    }

    /** The EasyLink reader's manager (one reader link for the application). */
    public static EasyLinkSdkManager getEasyLinkSdkManager() {
        return app.easyLinkSdkManager;
    }

    public void runInBackground(Runnable task) {
        background.execute(task);
    }

    /** The screens register again in onStart and after a result, so a second call is a no-op. */
    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void doEvent(AppEvent event) {
        EventBus.getDefault().post(event);
    }
}
