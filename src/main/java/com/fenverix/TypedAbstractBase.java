/*
 * Base for Jackson scalar serializers that passes the handled type to StdScalarSerializer; the
 * two-argument constructor casts any class to Class<T> without a check.
 */
package com.fenverix;

public abstract class TypedAbstractBase<T> extends com.fasterxml.jackson.databind.ser.std.StdScalarSerializer<T>
{
    public TypedAbstractBase(Class<T> msgClass)
    {
        super(msgClass);
    }

    public TypedAbstractBase(Class<?> classOfMessage, boolean includingInnerClasses)
    {
        super((Class<T>) classOfMessage);
    }

}
