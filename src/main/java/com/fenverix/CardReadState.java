package com.fenverix;

/**
 * Plain mutable state. The setters do no validation, and handler may stay null; getHandler returns
 * it unchanged.
 */
public final class CardReadState {
    public int index;
    public int code;
    public BitGrid handler;
    public boolean enabled;
    public int count;

    public void setCode(int i) {
        this.code = i;
    }

    public void setHandler(BitGrid bitGrid) {
        this.handler = bitGrid;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public BitGrid getHandler() {
        return this.handler;
    }

    public void setIndex(int i) {
        this.index = i;
    }
}
