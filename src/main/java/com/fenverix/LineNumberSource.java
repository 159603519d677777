/*
 * Implementors report a single integer line number on request.
 */
package com.fenverix;

public interface LineNumberSource {
    public int getLineNumber();
}
