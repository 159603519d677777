/*
 * Receives updates that carry a message and three long values. Its nested Tracked annotation marks
 * methods and is kept at runtime, so reflection can find it.
 */
package com.fenverix;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface StatusListener {
    void onUpdate(String message, long value1, long value2, long value3);

    @Target({ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    @interface Tracked {
    }
}
