/*
 * Groups a Java type with its annotations, an optional descriptor and an object list. The
 * descriptor's type info is read once and cached in the constructor. The static factory builds an
 * instance with an empty object list.
 */
package com.fenverix;

import java.util.Collections;
import java.util.List;

public class BindingHolder extends HolderBase {

    public static final Class<?>[] EMPTY_CLASSES = new Class<?>[0];

    public final Introspectable<?> descriptor;

    public final AnnotationMap annotations;

    public List<Object> objects;

    public final AnnotatedClass typeInfo;


    public BindingHolder(Introspectable<?> descriptor, JavaType type,
                         AnnotationMap annotations, List<Object> objects) {
        super(type);
        this.descriptor = descriptor;
        // A null descriptor leaves typeInfo null instead of failing.
        typeInfo = descriptor == null ? null : descriptor.getTypeInfo();
        this.annotations = annotations;
        this.objects = objects;
    }

    public static BindingHolder of(Introspectable<?> atm, JavaType type, AnnotationMap anno) {
        // Collections.emptyList() is immutable, so adding to objects fails unless the non-final
        // field is first given a new list.
        return new BindingHolder(atm, type, anno, Collections.emptyList());
    }

}
