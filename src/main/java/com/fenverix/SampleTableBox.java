/*
 * Container node that passes "stbl" to the DisplayView constructor; its finders scan getChildren()
 * in order and return the first child of the requested class, or null when none matches.
 */
package com.fenverix;

public class SampleTableBox extends DisplayView {

    /**
     * Cache used only by findChildXa2. It is set only after a scan finds a match, so a missing
     * child is searched for again on each call.
     */
    public xa2 sampleTableBox;

    public SampleTableBox() {
        super("stbl");
    }

    /**
     * Returns only the first match; any later children of the same class are never reached.
     */
    public oa2 findChildOa2() {
        for (ModelItem child : getChildren()) {
            if (child instanceof oa2) {
                return (oa2) child;
            }
        }
        return null;
    }

    public ap findChildAp() {
        for (ModelItem child : getChildren()) {
            if (child instanceof ap) {
                return (ap) child;
            }
        }
        return null;
    }

    public pa2 findChildPa2() {
        for (ModelItem child : getChildren()) {
            if (child instanceof pa2) {
                return (pa2) child;
            }
        }
        return null;
    }

    public nk2 findChildNk2() {
        for (ModelItem child : getChildren()) {
            if (child instanceof nk2) {
                return (nk2) child;
            }
        }
        return null;
    }

    public go2 findChildGo2() {
        for (ModelItem child : getChildren()) {
            if (child instanceof go2) {
                return (go2) child;
            }
        }
        return null;
    }

    public pu findChildPu() {
        for (ModelItem child : getChildren()) {
            if (child instanceof pu) {
                return (pu) child;
            }
        }
        return null;
    }

    /**
     * After the first hit the cached child is returned without rescanning, so an xa2 child added,
     * removed or replaced later is not seen; the other finders rescan each time.
     */
    public xa2 findChildXa2() {
        if (sampleTableBox != null) {
            return sampleTableBox;
        } else {
            for (ModelItem child : getChildren()) {
                if (child instanceof xa2) {
                    sampleTableBox = (xa2) child;
                    return sampleTableBox;
                }
            }
            return null;
        }
    }

    public va2 findChildVa2() {
        for (ModelItem child : getChildren()) {
            if (child instanceof va2) {
                return (va2) child;
            }
        }
        return null;
    }

}
