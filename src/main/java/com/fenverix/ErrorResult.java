/*
 * An error message with an optional integer code; hasCode tells whether the three-argument
 * constructor supplied the code, and otherwise getCode returns 0.
 */
package com.fenverix;

public final class ErrorResult extends ResultBase
{
    public final boolean hasCode()
    {
        return this.codeSet;
    }

    public final int getCode()
    {
        return this.code;
    }

    /**
     * Fixed at construction: true only through the constructor that takes a code.
     */
    public final boolean codeSet;
    public final int code;

    public final String getMessage()
    {
        return this.message;
    }

    public final String message;

    public ErrorResult(int kind, String message)
    {
        super(kind);
        this.message = message;
        this.codeSet = false;
        this.code = 0;
    }

    public ErrorResult(int kind, String message, int code)
    {
        super(kind);
        this.codeSet = true;
        this.code = code;
        this.message = message;
    }


}
