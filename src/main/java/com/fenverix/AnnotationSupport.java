/*
 * Extends Jackson's AnnotationIntrospector and carries state for it. It exposes two fixed lists of
 * Jackson annotation types, one for writing and one for reading. It loads the Java7Support helper
 * once per class, keeps a small per-instance LRU map from classes to Boolean flags and has a
 * public enabled switch. version reports the databind package version.
 */
package com.fenverix;

import java.lang.annotation.Annotation;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonManagedReference;
import com.fasterxml.jackson.annotation.JsonMerge;
import com.fasterxml.jackson.annotation.JsonRawValue;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonUnwrapped;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.cfg.PackageVersion;
import com.fasterxml.jackson.databind.ext.Java7Support;
import com.fasterxml.jackson.databind.util.LRUMap;

public class AnnotationSupport extends AnnotationIntrospector
{
    /**
     * The generic array has to be built as Class<?>[] and cast, since Java cannot create an array
     * of a parameterized type directly; only this list includes JsonSerialize and JsonRawValue.
     */
    @SuppressWarnings("unchecked")
    public static final Class<? extends Annotation>[] SERIALIZATION_ANNOTATIONS = (Class<? extends Annotation>[]) new Class<?>[] {
            JsonSerialize.class, JsonView.class, JsonFormat.class, JsonTypeInfo.class,
            JsonRawValue.class, JsonUnwrapped.class, JsonBackReference.class, JsonManagedReference.class};

    /**
     * Shares six entries with the serialization list, and adds JsonDeserialize and JsonMerge in
     * place of JsonSerialize and JsonRawValue.
     */
    @SuppressWarnings("unchecked")
    public static final Class<? extends Annotation>[] DESERIALIZATION_ANNOTATIONS = (Class<? extends Annotation>[]) new Class<?>[] {
            JsonDeserialize.class, JsonView.class, JsonFormat.class, JsonTypeInfo.class,
            JsonUnwrapped.class, JsonBackReference.class, JsonManagedReference.class, JsonMerge.class};

    public final static Java7Support introspector;
    static {
        Java7Support intr = null;
        try { // the helper is optional; it stays null when it cannot be loaded
            intr = Java7Support.instance();
        } catch (Throwable t) { }
        introspector = intr;
    }
    
    /**
     * Initial capacity and maximum size are both 48. Being transient, the field comes back null
     * after Java deserialization, because field initializers do not run then.
     */
    public transient LRUMap<Class<?>, Boolean> classCache = new LRUMap<Class<?>, Boolean>(48, 48);

    public boolean enabled = true;

    @Override
    public Version version() {
        return PackageVersion.VERSION;
    }
    
}
