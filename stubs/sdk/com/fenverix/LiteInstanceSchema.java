package com.fenverix;

/**
 * Stand-in for protobuf-lite's package-private lite instance schema that SchemaProvider creates.
 */
public class LiteInstanceSchema extends InstanceSchema {
}
