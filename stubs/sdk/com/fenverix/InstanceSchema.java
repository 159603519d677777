package com.fenverix;

/**
 * Stand-in for protobuf-lite's package-private instance schema that SchemaRegistry and
 * SchemaProvider hold; they call none of its members.
 */
public class InstanceSchema {
}
