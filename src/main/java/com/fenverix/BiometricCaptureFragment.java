package com.fenverix;

/**
 * The agent's one-time AEPS registration with the provider ("function"): the agent's Aadhaar
 * number and fingerprint, as AepsCaptureFragment takes them; the day's authentication follows.
 * DeviceSelectFragment opens it when the status reply says the agent is not registered.
 */
public class BiometricCaptureFragment extends AepsCaptureFragment {

    public BiometricCaptureFragment() {
        registration = true;
    }
}
