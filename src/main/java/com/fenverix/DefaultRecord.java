/*
 * Concrete BaseRecord subclass that adds nothing and inherits all behavior unchanged.
 */
package com.fenverix;

public class DefaultRecord extends BaseRecord {
}
