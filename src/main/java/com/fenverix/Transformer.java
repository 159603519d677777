/*
 * Single-method contract mapping one simpleframework XML Element annotation value to another.
 */
package com.fenverix;

import org.simpleframework.xml.Element;

public interface Transformer {
    Element transform(Element input);

}
