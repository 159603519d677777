/*
 * Immutable value pairing a Platform with Android client details; AutoValue generates its concrete
 * class, and instances are assembled through the chained setters of builder().
 */
package com.fenverix;

import com.google.auto.value.AutoValue;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;

@AutoValue
 public abstract class ClientInfo2{
    public abstract Platform getType();
    public abstract AndroidClientInfo getSource();

    public static ClientInfoBuilder builder(){
        return new AutoValue_ClientInfo2.Builder();
    }

    /**
     * Codes are explicit rather than ordinals, so ANDROID_FIREBASE reports 23, not 1.
     */
    public enum Platform{
        UNKNOWN(0),
        ANDROID_FIREBASE(23);

        public final int code;
        Platform(int code){
            this.code = code;
        }
    }

    /**
     * Builder
     */
    @AutoValue.Builder
    public abstract static class ClientInfoBuilder{
        public abstract ClientInfoBuilder setType(Platform type);
        public abstract ClientInfoBuilder setSource(AndroidClientInfo source);
        public abstract ClientInfo2 build();
    }
}
