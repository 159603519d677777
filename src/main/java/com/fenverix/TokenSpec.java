/*
 * Plain mutable holder of a separator and quote character, a start and end index, and a label.
 */
package com.fenverix;

public final class TokenSpec {
    public char separator;
    public int start;
    public String label;
    public char quote;
    public int end;
}
