package com.fenverix;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

/**
 * Does not block. The argument passed in is ignored.
 */
public class SingleValueExchanger<V> extends Exchanger<V> {
    public V value;

    @Override
    public V exchange(V x) 
    {
        // Returns the stored value once and clears it, so a second call yields null.
        try {
            return value;
        } finally {
            value = null;
        }
    }

    @Override
    public V exchange(V x, long timeout, TimeUnit unit)  {
        // The timeout is ignored and the call returns immediately.
        return exchange(value);
    }

    public void setValue(V value) {
        this.value = value;
    }
}
