package com.fenverix;

/** Base of a decoded part (a character, an error): the int value it was decoded with. */
public abstract class ResultBase {
    public final int value;

    public ResultBase(int value) {
        this.value = value;
    }
}
