/*
 * Wraps a type name string in a TypeAdapter2 built for Object.class.
 */
package com.fenverix;

public class TypeNameHolder extends TypeAdapter2<Object> {
    public final String typeName;

    public TypeNameHolder(String typeName) {
        super(Object.class);
        this.typeName = typeName;
    }
}
