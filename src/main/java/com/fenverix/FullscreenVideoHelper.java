package com.fenverix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.util.Pair;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows WebView fullscreen video over the activity content, then restores orientation, window
 * flags and the WebView.
 */
public class FullscreenVideoHelper implements FullscreenHandler {
    public Activity activity;
    public WebView webView;
    public int originalOrientation;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Each pair holds a flag mask in first and the value to restore in second, where 0 means
     * cleared.
     */
    public Set<Pair<Integer, Integer>> flagsToRestore = null;

    public FullscreenVideoHelper(final Activity activity, final WebView webView) {

        this.activity = activity;
        this.webView = webView;
        flagsToRestore = new HashSet<>();
    }

    public View customView = null;
    public ViewGroup fullscreenContainer = null;

    /**
     * Show the given video view full screen in landscape.
     * <p>
     * The keep-screen-on and hardware-acceleration window flags are turned on if they
     * are not set yet, and each one turned on here is remembered so that
     * hideCustomView can clear it again.
     *
     * @param view     View that contains video
     * @param callback Callback to notify once the custom view is hidden
     */
    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Nothing to do without a running activity
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Add flags for fullscreen mode and add each flag set here to the restore list
        originalOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // Force landscape while in fullscreen

        Window window = activity.getWindow();
        // A flag is recorded only if it was not already set, so hiding never clears a flag the
        // window had before.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
            Pair<Integer, Integer> flagPair = new Pair<>(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    0
            );
            window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            flagsToRestore.add(flagPair);
        }

        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) == 0) {
            Pair<Integer, Integer> flagPair = new Pair<>(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    0
            );
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            flagsToRestore.add(flagPair);
        }

        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Hide the web view.
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        // Create a FrameLayout that will cover the whole screen.
        if (fullscreenContainer == null) {
            FrameLayout contentView = activity.findViewById(android.R.id.content);
            fullscreenContainer = new FrameLayout(activity);
            fullscreenContainer.setBackgroundColor(Color.BLACK);
            contentView.addView(fullscreenContainer);
        }


        // Save the CustomView and the callback for when the user wants to leave it.
        customViewCallback = callback;
        customView = view;
        // Show the custom view.
        fullscreenContainer.addView(customView);
        fullscreenContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the current custom view.
     * Restore the original orientation, clear the window flags that showCustomView
     * turned on and show the web view again.
     */
    @Override
    public void hideCustomView() {
        // Hide the custom view.
        if (customView == null) {
            return;
        }

        if (activity != null) {
            activity.setRequestedOrientation(originalOrientation); // Restore the original screen orientation
        }

        if (!flagsToRestore.isEmpty()) {
            for (Pair<Integer, Integer> flag : flagsToRestore) {
                // setFlags(value, mask) changes only the bits in mask. With a value of 0 it clears
                // just that flag.
                activity.getWindow().setFlags(flag.second, flag.first);
            }
            flagsToRestore.clear();
        }

        // Remove the custom view.
        customView.setVisibility(View.GONE);
        if (fullscreenContainer != null && customView != null) {
            fullscreenContainer.removeView(customView);
        }

        if (fullscreenContainer != null) {
            fullscreenContainer.setVisibility(View.GONE);
        }

        // The WebView is told only after the view has been removed from the container.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }

        // Cleared so the next showCustomView call is accepted.
        customView = null;

        // Show the web view again.
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }


}
