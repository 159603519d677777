/*
 * Base for Kotlin-style function objects that report a fixed arity given at construction and
 * render themselves through Kotlin's Reflection helper in toString.
 */
package com.fenverix;

import java.io.Serializable;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class Lambda<R> implements FunctionBase<R>, Serializable {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        return Reflection.renderLambdaToString(this);
    }
}
