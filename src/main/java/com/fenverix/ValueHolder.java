/*
 * Serializable holder for a single public string value, with a getter.
 */
package com.fenverix;

import java.io.Serializable;

public class ValueHolder implements Serializable {
    public String value;

    public String getValue() {
        return value;
    }

}
