package com.business.vidcom.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.business.vidcom.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, as the host (Robolectric) runs it: starts the backend stand-in, launches
 * the launcher activity that the manifest names, prints the texts of the screen it shows and
 * writes a PNG of it under target/. With -Dstart.login=USERNAME:PASSWORD it then goes on as a
 * user would: past the intro, the credentials typed on the login screen, the OTP that the
 * stand-in issued typed on the OTP screen, and shows the screen that login lands on.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String login = System.getProperty("start.login", "");
        if (!login.isEmpty()) {
            String[] credentials = login.split(":", 2);
            if (activity.findViewById(R.id.getStartedButton) != null) {
                show(activity, new File("target/start-intro.png"));
                activity = next(activity, R.id.getStartedButton);
            }
            show(activity, new File("target/start-login.png"));
            ((TextView) activity.findViewById(R.id.usernameInput)).setText(credentials[0]);
            ((TextView) activity.findViewById(R.id.passwordInput)).setText(credentials[1]);
            activity = next(activity, R.id.loginButton);
            show(activity, new File("target/start-otp.png"));
            ((TextView) activity.findViewById(R.id.otpInput)).setText(backend.otpOf(credentials[0]));
            activity = next(activity, R.id.verifyButton);
        }
        show(activity, new File("target/start-screen.png"));
        backend.stop();
    }

    /** Clicks the view and returns the activity that the click started, once it shows. */
    static Activity next(Activity activity, int clickId) throws Exception {
        activity.findViewById(clickId).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            show(activity, new File("target/start-screen.png"));
            throw new AssertionError("the click opened no screen");
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    /** Prints the texts of the activity's visible views and writes its picture to png. */
    public static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getPath());
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
