package com.fenverix;

public abstract class BaseStatefulNode {

    public final RequestParams node;

    public BaseStatefulNode(RequestParams node) {
        this.node = node;
    }

    public final int getNodeSize() {
        return node.getSize();
    }

    public final RequestParams getNode() {
        return node;
    }

    public abstract BaseStatefulNode withNode(RequestParams node);

    public abstract BitRow visit(int depth, BitRow levelIterator);

    public abstract BitGrid createState();

    public final int getNodeDepth() {
        return node.getDepth();
    }
}
