/*
 * Pairs an integer value, passed to ResultBase, with one character, and can test whether that
 * character is a dollar sign.
 */
package com.fenverix;

public final class CharacterToken extends ResultBase {
    public final char symbol;

    public CharacterToken(int value, char character) {
        super(value);
        this.symbol = character;
    }

    public final boolean isDollar() {
        return this.symbol == '$';
    }

    public final char getSymbol() {
        return this.symbol;
    }
}
