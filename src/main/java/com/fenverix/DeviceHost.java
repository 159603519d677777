/*
 * Gives callers the swiper device, Android context, resources, device configuration and callback
 * set.
 */
package com.fenverix;

import android.content.Context;

public interface DeviceHost {
    SwiperDevice getSwiperDevice();

    Context getContext();

    ResourceProvider getResourceProvider();

    DeviceConfig2 getDeviceConfig();

    CallbackSet getCallbacks();
}
