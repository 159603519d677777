package com.fenverix;

/**
 * One answer of a due-diligence question (or an insurance company): its code and the text shown.
 */
public class OptionItem {

    public final String code;
    public final String label;

    public OptionItem(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
