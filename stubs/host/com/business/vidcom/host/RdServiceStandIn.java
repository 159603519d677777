package com.business.vidcom.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for a fingerprint device's RD-service app (Mantra, Morpho, ...), which cannot run
 * here. install() puts the app's package on Robolectric's package manager, as if the agent had
 * installed it; answer() plays the app: it takes the CAPTURE intent the activity started, reads
 * the PID_OPTIONS it was given and returns PID_DATA built from them (the finger count and type
 * asked for, a random session key, HMAC and encrypted block), or, with a device that is not
 * ready, the RD service's error response.
 */
public final class RdServiceStandIn {

    public static final String CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The RD-service app that is installed; null when none. */
    public final String packageName;
    /** Whether a device is connected to it: if not, captures fail as the RD service fails them. */
    public boolean deviceReady = true;
    /** The PID_OPTIONS of the last capture asked for. */
    public String lastOptions;

    private RdServiceStandIn(String packageName) {
        this.packageName = packageName;
    }

    public static RdServiceStandIn install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return new RdServiceStandIn(packageName);
    }

    /** Answers the CAPTURE intent that the activity started last; returns false when there is none. */
    public boolean answer(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            return false;
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, reply(started.intent));
        return true;
    }

    /** The RD service's reply to a CAPTURE intent, built from its PID_OPTIONS. */
    public Intent reply(Intent request) {
        if (!CAPTURE.equals(request.getAction()) || !packageName.equals(request.getPackage())) {
            throw new IllegalArgumentException("not a capture for " + packageName + ": " + request);
        }
        lastOptions = request.getStringExtra("PID_OPTIONS");
        String fCount = option(lastOptions, "fCount");
        String fType = option(lastOptions, "fType");
        String pid;
        if (!deviceReady) {
            pid = "<?xml version=\"1.0\"?><PidData><Resp errCode=\"720\" errInfo=\"Device not ready\" fCount=\""
                    + fCount + "\" fType=\"" + fType + "\" nmPoints=\"0\" qScore=\"0\"/></PidData>";
        } else {
            pid = "<?xml version=\"1.0\"?><PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"" + fCount
                    + "\" fType=\"" + fType + "\" nmPoints=\"38\" qScore=\"72\"/>"
                    + "<DeviceInfo dpId=\"STANDIN.DP\" rdsId=\"STANDIN.RDS\" rdsVer=\"1.0.0\" mi=\"STANDIN\" mc=\""
                    + random(64) + "\" dc=\"" + java.util.UUID.randomUUID() + "\"/>"
                    + "<Skey ci=\"20301231\">" + random(256) + "</Skey><Hmac>" + random(48) + "</Hmac>"
                    + "<Data type=\"X\">" + random(512) + "</Data></PidData>";
        }
        return new Intent().putExtra("PID_DATA", pid);
    }

    private static String option(String options, String name) {
        Matcher matcher = Pattern.compile(name + "=\"([^\"]*)\"").matcher(options);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String random(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        return Base64.getEncoder().encodeToString(data);
    }
}
