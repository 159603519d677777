/*
 * Holds token text plus the index and character of its opening and closing marks.
 */
package com.fenverix;

public final class ParsedToken
{
    public String text;
    public int openIndex;
    public char openChar;
    public int closeIndex;
    public char closeChar;
}
