/*
 * Lookup tables that turn protobuf WireFormat enum constants into small, dense case numbers, so a
 * switch can branch on array[value.ordinal()] instead of on the ordinal itself. FieldType
 * constants map to 1 through 18 and JavaType constants to 1 through 9, and any slot left
 * unassigned stays 0. Each assignment sits in its own try block, so if the runtime enum lacks one
 * of these constants, only that slot stays at 0 and class initialization still completes. For
 * example, a switch on FieldType.BOOL reads array[BOOL.ordinal()] and gets case 8.
 */
package com.fenverix;

import com.google.protobuf.WireFormat;

public final class ProtoSwitchMaps {
    /**
     * Sized from values().length at run time, so every ordinal of the loaded enum is a valid index
     * even if constants were added or reordered.
     */
    public static final int[] $SwitchMap$com$fenverix$ProtoFieldType = new int[WireFormat.FieldType.values().length];
    /**
     * Left blank here and assigned in the static block once the field-type table is filled.
     */
    public static final int[] $SwitchMap$com$fenverix$ProtoJavaType;

    static {
        try {
            // Catching NoSuchFieldError keeps one absent constant from aborting the whole static
            // initializer.
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // BOOL gets case 8 wherever its ordinal falls in the runtime enum.
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // ENUM gets 18, the highest FieldType case.
            $SwitchMap$com$fenverix$ProtoFieldType[WireFormat.FieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Same pattern for JavaType, again sized by the runtime enum length.
        $SwitchMap$com$fenverix$ProtoJavaType = new int[WireFormat.JavaType.values().length];
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[WireFormat.JavaType.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[WireFormat.JavaType.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[WireFormat.JavaType.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[WireFormat.JavaType.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[WireFormat.JavaType.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[WireFormat.JavaType.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[WireFormat.JavaType.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[WireFormat.JavaType.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // MESSAGE gets 9, the last case, and JavaType constants not listed here keep case 0.
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[WireFormat.JavaType.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
