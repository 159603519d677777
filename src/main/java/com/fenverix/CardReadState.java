/*
 * Mutable holder for an index, code, count, enabled flag and a zxing BitMatrix, set through
 * individual setters; only the BitMatrix has a getter.
 */
package com.fenverix;

import com.google.zxing.common.BitMatrix;

public final class CardReadState {
    public int index;
    public int code;
    public BitMatrix handler;
    public boolean enabled;
    public int count;

    public void setCode(int i) {
        this.code = i;
    }

    public void setHandler(BitMatrix bitGrid) {
        this.handler = bitGrid;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCount(int i) {
        this.count = i;
    }

    public BitMatrix getHandler() {
        return this.handler;
    }

    public void setIndex(int i) {
        this.index = i;
    }
}
