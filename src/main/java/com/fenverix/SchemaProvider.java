/*
 * Holds two shared InstanceSchema instances built once at class load: a full schema created by
 * reflection from a class looked up by name, and a lite schema constructed directly.
 */
package com.fenverix;

public final class SchemaProvider {

    public static final InstanceSchema fullSchema = loadFullSchema();
    public static final InstanceSchema liteSchema = new LiteInstanceSchema();

    public static InstanceSchema loadFullSchema() {
        try {
            Class<?> newInstanceSchemaFull = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
            return (InstanceSchema) newInstanceSchemaFull.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Any failure, such as the class being absent or having no no-argument constructor,
            // yields null, so fullSchema and getFullSchema() can be null.
            return null;
        }
    }

    public static InstanceSchema getFullSchema() {
        return fullSchema;
    }

    public static InstanceSchema getLiteSchema() {
        return liteSchema;
    }

}
