/*
 * Builds a lookup table sized to the number of ProductKind values, storing n at index KIND_n - 1
 * for kinds 1 to 7. Each store sits in its own try block, so if a constant is missing at run time,
 * the NoSuchFieldError is swallowed and only that slot stays 0 while the rest still fill.
 */
package com.fenverix;

final public class EnumOrdinalMap {
    /**
     * Its length is fixed by values() when the class loads; slots that no store reaches keep the
     * default 0.
     */
    public static final int[] ordinalMap = new int[ProductRegistry.ProductKind.values().length];
    static {
        try {
            ordinalMap[ProductRegistry.ProductKind.KIND_1 - 1] = 1;
        } catch (NoSuchFieldError e) {}

        try {
            ordinalMap[ProductRegistry.ProductKind.KIND_2 - 1] = 2;
        } catch (NoSuchFieldError e) {}

        try {
            ordinalMap[ProductRegistry.ProductKind.KIND_3 - 1] = 3;
        } catch (NoSuchFieldError e) {}

        try {
            ordinalMap[ProductRegistry.ProductKind.KIND_4 - 1] = 4;
        } catch (NoSuchFieldError e) {}

        try {
            ordinalMap[ProductRegistry.ProductKind.KIND_5 - 1] = 5;
        } catch (NoSuchFieldError e) {}

        try {
            ordinalMap[ProductRegistry.ProductKind.KIND_6 - 1] = 6;
        } catch (NoSuchFieldError e) {}

        try {
            ordinalMap[ProductRegistry.ProductKind.KIND_7 - 1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
