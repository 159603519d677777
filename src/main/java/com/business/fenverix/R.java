package com.business.fenverix;

public final class R {
    private R() {
    }
}
