/*
 * Declares abstract operations for a message type T and its builder type B: sizing, reading,
 * writing and merging messages, and moving field values between objects and builders. Subclasses
 * supply all behaviour.
 */
package com.fenverix;

public abstract class MessageSchema<T, B> {
    public abstract int computeSize(T t);

    public abstract void readFrom(T t, FieldStream stream) throws Decoder.DecodeException;

    public abstract void writeTo(T t, FieldStream stream) throws Decoder.DecodeException;

    public abstract int getSerializedSize(T t);

    public abstract B newBuilder();

    public abstract T merge(T t, T other);

    public abstract void addLong(B b, int i, long j);

    public abstract void parseField(B b, int i, FieldPayload payload);

    public abstract T getFieldValue(Object obj);

    public abstract void setFieldValue(Object obj, T t);

    public abstract void setFieldFromBuilder(Object obj, B b);

    public abstract void clearField(Object obj);

}
