package com.fenverix;

import java.lang.annotation.Annotation;

public class AnnotationSupport extends AnnotationReader
{
    /**
     * Annotation types examined on the serialization side. Some types appear in both this list and
     * the deserialization list.
     */
    @SuppressWarnings("unchecked")
    public static final Class<? extends Annotation>[] SERIALIZATION_ANNOTATIONS = (Class<? extends Annotation>[]) new Class<?>[] {
            SerializerAnnotation.class, ViewAnnotation.class, FormatAnnotation.class, TypeInfoAnnotation.class,
            RawValueAnnotation.class, UnwrappedAnnotation.class, BackReferenceAnnotation.class, ManagedReferenceAnnotation.class};

    @SuppressWarnings("unchecked")
    public static final Class<? extends Annotation>[] DESERIALIZATION_ANNOTATIONS = (Class<? extends Annotation>[]) new Class<?>[] {
            DeserializerAnnotation.class, ViewAnnotation.class, FormatAnnotation.class, TypeInfoAnnotation.class,
            UnwrappedAnnotation.class, BackReferenceAnnotation.class, ManagedReferenceAnnotation.class, MergeAnnotation.class};

    public final static OptionalTypeHelper introspector;
    static {
        OptionalTypeHelper intr = null;
        // Catching Throwable also covers linkage errors. Callers must null-check introspector
        // before use.
        try { // the helper is optional; it stays null when it cannot be loaded
            intr = OptionalTypeHelper.instance();
        } catch (Throwable t) { }
        // Assigned once from a local variable, so the final field receives exactly one value.
        introspector = intr;
    }
    
    /**
     * transient, so the cache is left out of Java serialization.
     */
    public transient BoundedCache<Class<?>, Boolean> classCache = new BoundedCache<Class<?>, Boolean>(48, 48);

    public boolean enabled = true;
    
}
