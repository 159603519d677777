package com.fenverix;

import java.util.ArrayList;

/**
 * Children are kept in a growable array. Only the first childCount entries are valid.
 */
public class CompositeNode extends LayoutNode implements Composite {

    public LayoutNode[] children = new LayoutNode[4];
    public int childCount = 0;

    @Override
    public void addChild(LayoutNode child) {
        // Null and the node itself are rejected, so a node can never be its own child. Duplicates
        // are accepted.
        if (child == this || child == null) return; 
        
        // The array doubles when it is full, so adding a fifth child grows it from 4 to 8.
        if (childCount + 1 > children.length) {
            children = java.util.Arrays.copyOf(children, children.length * 2);
        }
        children[childCount++] = child;
    }

    /**
     * A fieldType of 0 reads firstField and 1 reads secondField. Any other value, or no child with
     * a set value, returns -1.
     */
    public int findFieldValue(int fieldType) {
        // Return the first child value for the given field that is set (not -1)
        for (int i = 0; i < childCount; i++) {
            LayoutNode child = children[i];
            
            if (fieldType == 0) {
                int val = child.firstField;
                if (val != -1) return val;
            }
            if (fieldType == 1) {
                int val = child.secondField;
                if (val != -1) return val;
            }
        }
        return -1;
    }

    /**
     * Every child is visited before any child is dispatched, so the visitor sees the whole level
     * first.
     */
    public void dispatch(ArrayList<Visitor> visitors, int stateId, Visitor parentVisitor) {
        int i = 0;
        // 1. Let the passed visitor see every child.
        for (; i < childCount; i++) {
            parentVisitor.visit(children[i]);
        }
        // 2. Dispatch every child with the same state and visitors.
        for (i = 0; i < childCount; i++) {
            Dispatcher.dispatch(children[i], stateId, visitors, parentVisitor);
        }
    }

    @Override
    public void handleEvent(Event event) {
        // No-op for this node.
    }

    @Override
    public void reset() {
        childCount = 0;
        // References are cleared, but the array keeps its grown length.
        java.util.Arrays.fill(children, null);
    }
}
