package com.fenverix;

/**
 * Lookup tables from enum ordinal to a fixed case number, so switch code does not depend on the
 * order in which enum constants are declared.
 */
public final class ProtoSwitchMaps {
    /**
     * Indexed by ProtoFieldType.ordinal(). Any constant not assigned below keeps the value 0,
     * which matches no case and so falls to the default branch.
     */
    public static final int[] $SwitchMap$com$fenverix$ProtoFieldType = new int[ProtoFieldType.values().length];
    public static final int[] $SwitchMap$com$fenverix$ProtoJavaType;

    static {
        // Each NoSuchFieldError is caught on its own, so a constant missing at run time leaves
        // only its slot at 0. The rest of the table still loads, and class initialization does not
        // fail.
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.DOUBLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.INT64.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.UINT64.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.INT32.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.FIXED64.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.FIXED32.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.BOOL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.GROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.MESSAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.STRING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.BYTES.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.UINT32.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.SFIXED32.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.SFIXED64.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.SINT32.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.SINT64.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoFieldType[ProtoFieldType.ENUM.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Sized from ProtoJavaType separately. Its case numbers 1 to 9 are unrelated to the
        // field-type numbers above, so the two tables must not be mixed.
        $SwitchMap$com$fenverix$ProtoJavaType = new int[ProtoJavaType.values().length];
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[ProtoJavaType.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[ProtoJavaType.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[ProtoJavaType.FLOAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[ProtoJavaType.DOUBLE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[ProtoJavaType.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[ProtoJavaType.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[ProtoJavaType.BYTE_STRING.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[ProtoJavaType.ENUM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$fenverix$ProtoJavaType[ProtoJavaType.MESSAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
