package com.fenverix;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * The common window set-up of the onboarding screens, called right after setContentView: the
 * status bar takes the app's dark primary colour.
 */
public class ActivityHelper {

    public static void setUp(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }
}
