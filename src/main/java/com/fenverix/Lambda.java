package com.fenverix;

import java.io.Serializable;

public abstract class Lambda<R> implements Function<R>, Serializable {
    /**
     * Fixed at construction; getArity returns this value unchanged.
     */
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
        return LambdaRenderer.renderToString(this);
    }
}
