/*
 * Protobuf-lite message holding a label, a name, a timestamp, a duration, a weight and a ratio,
 * with presence bits for the fields it sets. Static setters and clearers take the target instance
 * and change it in place, while getters and has-methods read it back. The protobuf runtime reaches
 * the class through dynamicMethod and through the default instance registered in the static block.
 */
package com.fenverix;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DeviceConfig extends GeneratedMessageLite implements MessageLiteOrBuilder {
    /**
     * Presence bits: 1 timestamp, 2 label, 4 name, 8 duration, 32 ratio; setters OR a bit in and
     * clearers AND it out.
     */
    private int bitField0_;
    private String label_ = "";
    private String name_ = "";
    private long timestamp_;
    private long duration_;
    private float weight_;
    private double ratio_;

    /**
     * Shared prototype built in the static block; newBuilder, getDefaultInstance, clearName and
     * dynamicMethod read it.
     */
    private static final DeviceConfig DEFAULT_INSTANCE;

    public static DeviceConfigBuilder newBuilder() {
        return (DeviceConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static DeviceConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setTimestamp(DeviceConfig deviceConfig, long timestamp) {
        deviceConfig.bitField0_ |= 1;
        deviceConfig.timestamp_ = timestamp;
    }

    public static void setLabel(DeviceConfig deviceConfig, String label) {
        // Dereferencing label makes a null argument throw NullPointerException before any bit or
        // field changes.
        label.getClass();
        deviceConfig.bitField0_ |= 2;
        deviceConfig.label_ = label;
    }

    public static void setName(DeviceConfig deviceConfig, String name) {
        name.getClass();
        deviceConfig.bitField0_ |= 4;
        deviceConfig.name_ = name;
    }

    public static void setDuration(DeviceConfig deviceConfig, long duration) {
        deviceConfig.bitField0_ |= 8;
        deviceConfig.duration_ = duration;
    }

    public static void setRatio(DeviceConfig deviceConfig, double ratio) {
        deviceConfig.bitField0_ |= 32;
        deviceConfig.ratio_ = ratio;
    }

    public static void clearRatio(DeviceConfig deviceConfig) {
        // -33 equals ~32, so only the ratio bit goes; bits 37 (0b100101) become 5 (0b000101).
        deviceConfig.bitField0_ &= -33;
        deviceConfig.ratio_ = 0.0;
    }

    public static void clearName(DeviceConfig deviceConfig) {
        // -5 equals ~4, which drops only the name bit; name_ then takes the default instance's
        // value.
        deviceConfig.bitField0_ &= -5;
        deviceConfig.name_ = DEFAULT_INSTANCE.name_;
    }

    public static void clearDuration(DeviceConfig deviceConfig) {
        deviceConfig.bitField0_ &= -9;
        deviceConfig.duration_ = 0L;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final String getName() {
        return this.name_;
    }

    public final long getDuration() {
        return this.duration_;
    }

    /**
     * Presence is separate from value: getRatio gives 0.0 both when unset and after setRatio(…,
     * 0.0), so only hasRatio tells the two apart.
     */
    public final boolean hasRatio() {
        return (this.bitField0_ & 32) != 0;
    }

    public final double getRatio() {
        return this.ratio_;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0_ & 1) != 0;
    }
    public final boolean hasName() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean hasDuration() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals follow protobuf-lite MethodToInvoke: 0 reports the message as initialized, 3
        // makes a blank message, 4 a builder and 5 returns the prototype; 1 and any ordinal
        // without a case return null.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", "", "", "", "", ""};
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "", objects);
            case 3:
                return new DeviceConfig();
            case 4:
                return new DeviceConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        DeviceConfig defaultInstance = new DeviceConfig();
        // Registering with the runtime lets protobuf look the prototype up by class.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DeviceConfig.class, defaultInstance);
    }
}
