/*
 * Holds two strings. The fields are public and mutable, so both the getters and direct access read
 * them.
 */
package com.fenverix;

public class StringPair {

    public String first;
    public String second;

    public StringPair(final String v, final String u) {
        this.first = v;
        this.second = u;
    }

    public String getFirst() {
        return this.first;
    }

    public String getSecond() {
        return this.second;
    }

}
