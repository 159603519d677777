/*
 * Type resolver that keeps its own bounded cache from TypeKey to BindingHolder and predefines
 * shared holders for String, boolean, int and long, each built from that class's descriptors and
 * bindings with a null first argument.
 */
package com.fenverix;

import java.io.Serializable;

public class StdTypeConstants extends TypeResolverBase implements Serializable {

    /**
     * An instance field, so each resolver owns a separate cache while the four holders below are
     * shared.
     */
    public final BoundedCache<TypeKey, BindingHolder> typeCache = new BoundedCache<TypeKey, BindingHolder>(16, 64);

    public final static BindingHolder STRING_TYPE
            = BindingHolder.of(null, ClassDescriptors.forClass(String.class), ClassBindings.forClass(String.class));
    /**
     * Boolean.TYPE, Integer.TYPE and Long.TYPE are the primitive classes, not the boxed wrapper
     * classes.
     */
    public final static BindingHolder BOOLEAN_TYPE
            = BindingHolder.of(null, ClassDescriptors.forClass(Boolean.TYPE), ClassBindings.forClass(Boolean.TYPE));
    public final static BindingHolder INT_TYPE
            = BindingHolder.of(null, ClassDescriptors.forClass(Integer.TYPE), ClassBindings.forClass(Integer.TYPE));
    public final static BindingHolder LONG_TYPE
            = BindingHolder.of(null, ClassDescriptors.forClass(Long.TYPE), ClassBindings.forClass(Long.TYPE));
}
