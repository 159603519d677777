/*
 * Declares an empty final class that has no fields or methods.
 */
package com.fenverix;

public final class FirmwareUtils {}
