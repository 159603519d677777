package com.ralvario.finosdk.helpers;

import android.app.Application;

/**
 * Holds the application for the card-reader SDK screens. The application calls init from its
 * onCreate.
 */
public class FinoApplication {

    public static FinoApplication app;
    public Application application;

    public static void init(Application application) {
        app = new FinoApplication();
        app.application = application;
    }
}
