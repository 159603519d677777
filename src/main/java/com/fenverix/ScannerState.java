/*
 * Extends ScannerBase with one public connected flag, which defaults to false.
 */
package com.fenverix;

public class ScannerState extends ScannerBase {
    public boolean connected;
}
