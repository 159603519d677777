/*
 * Pairs each signal kind with code 1 or 2, also as byte.
 */
package com.fenverix;

public enum SignalType{
    SIGNALE(1),
    DOUBLE(2);
    
    public int value;
    private SignalType(int value) { this.value = value; }
    public byte toByte()   { return (byte) value; }
}
