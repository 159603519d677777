/*
 * A chain of variable scopes for an evaluator. Each scope keeps its own values and constant flags
 * and points to a parent. Lookups and assignments walk up that chain. createChild nests a scope
 * that shares the evaluator, and evaluateAll runs argument nodes in order within this scope.
 */
package com.fenverix;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Scope2 {

    public final Evaluator evaluator;
    public final Map<String, JsValue> values = new HashMap<>();

    public final Map<String, Boolean> constants = new HashMap<>();

    public final Scope2 parent;

    public Scope2(final Scope2 parent, final Evaluator evaluator) {
        this.parent = parent;
        this.evaluator = evaluator;
    }

    /**
     * If an ancestor holds the key and this scope does not, the write goes to the nearest such
     * ancestor; for example, with x only in the parent, the child updates the parent's x.
     * Otherwise the key is set here. A null value removes it, and a constant key is silently left
     * unchanged.
     */
    public final void assign(String key, JsValue value) {
        if (!values.containsKey(key) && parent != null && parent.isDefined(key)) {
            parent.assign(key, value);
        } else {
            if(constants.containsKey(key)) {
                return;
            }
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
    }

    /**
     * setLocal runs before the key is marked constant; in the other order the value would be
     * refused. A second define keeps the first value.
     */
    public final void define(String key, JsValue value) {
        setLocal(key, value);
        constants.put(key, true);
    }

    public final void setLocal(String key, JsValue value) {
        if(constants.containsKey(key)) {
            return;
        }
        if(value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /**
     * Returns the last node's value, UNDEFINED for an empty list, or the first ReturnSignal met.
     */
    public final JsValue evaluateAll(ArgumentList list) {
        JsValue value = JsValue.UNDEFINED;

        Iterator<Integer> iterator = list.indices();
        while (iterator.hasNext()) {
            int ix = iterator.next();
            value = evaluator.evaluate(this, list.get(ix));

            if(value instanceof ReturnSignal) {
                break;
            }
        }

        return value;
    }

    public final boolean isDefined(String name) {
        if(values.containsKey(name)) {
            return true;
        } else if(parent != null) {
            return parent.isDefined(name);
        }
        return false;
    }

    /**
     * Throws once the root scope is reached without finding the name.
     */
    public final JsValue lookup(String name) {
        if(values.containsKey(name)){
            return values.get(name);
        }else if(parent == null) {
            throw new IllegalArgumentException(String.format("%s is not defined", name));
        }else  {
            return parent.lookup(name);
        }
    }

    public final Scope2 createChild() {
        return new Scope2(this, evaluator);
    }

    public final JsValue evaluate(JsValue node) {
        return this.evaluator.evaluate(this, node);
    }
}
