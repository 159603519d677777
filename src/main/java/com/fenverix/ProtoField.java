package com.fenverix;

/**
 * Marks a protocol buffer field by its tag and integer encoding.
 */
public @interface ProtoField {

  /**
   * Integer encoding of the field.
   */
  enum Encoding {
    /**
     * DEFAULT applies whenever intEncoding is left unset on the annotation.
     */
    DEFAULT, SIGNED, FIXED;
  }

  /**
   * The tag which identifies this field.
   */
  int tag();

  /**
   * Encoding used for integer values.
   */
  Encoding intEncoding() default Encoding.DEFAULT;
}
