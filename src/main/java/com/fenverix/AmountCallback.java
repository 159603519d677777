package com.fenverix;

/** Told when the customer confirms the amount of AmountDialog. */
public interface AmountCallback {
    void onConfirm(Object o);
}
