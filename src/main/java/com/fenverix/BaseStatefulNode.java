/*
 * Abstract base that wraps one RequestParams, reporting its width as the node size and its height
 * as the node depth; subclasses supply a copy holding new params, a visit step over a BitArray,
 * and a fresh BitMatrix state.
 */
package com.fenverix;

import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public abstract class BaseStatefulNode {

    public final RequestParams node;

    public BaseStatefulNode(RequestParams node) {
        this.node = node;
    }

    public final int getNodeSize() {
        return node.getWidth();
    }

    public final RequestParams getNode() {
        return node;
    }

    public abstract BaseStatefulNode withNode(RequestParams node);

    public abstract BitArray visit(int depth, BitArray levelIterator);

    public abstract BitMatrix createState();

    public final int getNodeDepth() {
        return node.getHeight();
    }
}
