/*
 * Turns readings from a device sensor into true or false callbacks on a SensorStateListener,
 * posted through a Handler. register asks SensorManager for the default TYPE_LIGHT sensor, but
 * only when SensorSettings reports enabled, and unregister releases it. onSensorChanged compares
 * the first reading with two thresholds.
 */
package com.fenverix;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public final class ProximitySensorListener implements SensorEventListener {
    public Context context;
    public Handler handler;
    public SensorStateListener listener;
    public Sensor proximitySensor;
    public SensorSettings settings;

    public ProximitySensorListener(Context context, SensorStateListener stateListener, SensorSettings sensorSettings) {
        this.context = context;
        this.listener = stateListener;
        this.settings = sensorSettings;
        // The no-argument Handler binds to the Looper of the thread that constructs it, so
        // construction needs a thread with a Looper, and callbacks run there.
        this.handler = new Handler();
    }

    public static SensorStateListener getListener(ProximitySensorListener sensorListener) {
        return sensorListener.listener;
    }

    public final void register() {
        if (settings.isEnabled()) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (proximitySensor != null) {
                // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL. With no such sensor nothing is
                // registered, and unregister then does nothing.
                sensorManager.registerListener(this, proximitySensor, 3);
            }
        }
    }

    public final void unregister() {
        if (proximitySensor != null) {
            ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
            proximitySensor = null;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        float f = sensorEvent.values[0];
        if (listener != null) {
            // The two thresholds leave a gap: a reading of 30 reports true, 600 reports false, and
            // 200 reports nothing, so the last reported state holds.
            if (f <= 45.0f) {
                notifyProximity(true);
            } else if (f >= 450.0f) {
                notifyProximity(false);
            }
        }
    }

    public final void notifyProximity(final boolean z) {
        handler.post(new Runnable() {
            @Override
            public final void run() {
                getListener(ProximitySensorListener.this).onProximityChanged(z);
            }
        });
    }
}
