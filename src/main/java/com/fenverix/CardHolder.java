/*
 * Immutable wrapper that holds a single ComponentContext reference set once at construction.
 */
package com.fenverix;

public final class CardHolder {
    public final ComponentContext card;

    public CardHolder(ComponentContext card) {
        this.card = card;
    }
}
