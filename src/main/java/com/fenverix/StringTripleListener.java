/*
 * Callback interface that receives three string values in one call.
 */
package com.fenverix;

public interface StringTripleListener {
    public void onValuesSelected(String type, String type2, String type3);
}
