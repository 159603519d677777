/*
 * Implements float and double access over the base class's int and long accessors by converting
 * bit patterns. Boolean reads and writes and byte writes go to MemoryAccessors, which picks fast
 * or slow helpers according to its supportsFastPath flag on each call.
 */
package com.fenverix;

import sun.misc.Unsafe;

/**
 * An implementation of the {@link MemoryAccessorBase} that uses a {@link Unsafe}.
 */
public final class UnsafeMemoryAccessor extends MemoryAccessorBase {
    /**
     * Constructs an instance of this accessor with a {@link Unsafe}.
     *
     * @param unsafe a {@link Unsafe} object
     */
    public UnsafeMemoryAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final double getDouble(Object target, long offset) {
        // The stored 64 bits are reinterpreted, not converted numerically, so bits
        // 0x3FF0000000000000 read as 1.0.
        return Double.longBitsToDouble(getLong(target, offset));
    }

    @Override
    public final float getFloat(Object target, long offset) {
        return Float.intBitsToFloat(getInt(target, offset));
    }

    @Override
    public final void putFloat(Object target, long offset, float value) {
        // floatToIntBits collapses every NaN to one canonical bit pattern, so a NaN payload is not
        // kept on store.
        putInt(target, offset, Float.floatToIntBits(value));
    }

    @Override
    public final void putDouble(Object target, long offset, double value) {
        putLong(target, offset, Double.doubleToLongBits(value));
    }

    @Override
    public final boolean getBoolean(Object target, long offset) {
        // The flag is read on each call rather than cached here.
        if (MemoryAccessors.supportsFastPath)
            return MemoryAccessors.getBooleanFast(target, offset);

        return MemoryAccessors.getBooleanSlow(target, offset);
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if (MemoryAccessors.supportsFastPath)
            MemoryAccessors.putBooleanFast(target, offset, value);
        else
            MemoryAccessors.putBooleanSlow(target, offset, value);
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        if (MemoryAccessors.supportsFastPath)
            MemoryAccessors.putByteFast(target, offset, value);
        else
            MemoryAccessors.putByteSlow(target, offset, value);
    }
}
