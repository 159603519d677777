/*
 * A generated-style protocol message built on tt4, with a boolean, an enum-like mode, a label, a
 * repeated item list and a bit mask of presence flags. The static block creates one default
 * instance and registers it with tt4 under this class. tt4 then reaches this class through the
 * single dispatch method, which hands out the default instance, new instances, a builder or the
 * schema data. Only read accessors are shown.
 */
package com.fenverix;

import java.util.List;

public final class OptionsMessage extends tt4 implements ProtoMessageOrBuilder {
    private static final OptionsMessage DEFAULT_INSTANCE;
    private boolean enabled_;
    private int mode_;
    /**
     * Presence bits: 1 marks mode, 2 marks limit and 4 marks timeout, each tested by its has
     * method.
     */
    private int bitField;
    private String label_ = "";
    private RandomAccessList items_ = tt4.uBonPy5WJB();

    static {
        // The registered default is a fresh instance left at field defaults, and both static
        // getters return this same object.
        OptionsMessage optionsMessage = new OptionsMessage();
        DEFAULT_INSTANCE = optionsMessage;
        tt4.mULxLMSYSI(OptionsMessage.class, optionsMessage);
    }

    public static OptionsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static OptionsMessage getSharedInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean getEnabled() {
        return this.enabled_;
    }

    /**
     * Reads bit 4 of bitField, so a value of 6 reports a timeout and a value of 3 does not.
     */
    public final boolean hasTimeout() {
        return (this.bitField & 4) != 0;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final List getItemsList() {
        return this.items_;
    }

    public final int getItemsCount() {
        return this.items_.size();
    }

    @Override
    public final Object r1eXHzzDzJ(int methodToInvoke, Object arg, Object arg2) {
        Object optionsMessage;
        // methodToInvoke is one-based; unlisted operations yield null
        switch (methodToInvoke - 1) {
            // After the one-based shift, case 0 returns byte 1, 2 returns the schema built from
            // DEFAULT_INSTANCE, 3 a new message, 4 a new builder and 5 the default instance.
            case 0:
                return (byte) 1;
            case 5:
                return DEFAULT_INSTANCE;
            case 2:
                // ModeVerifier.INSTANCE is the only non-string entry in this array, which goes to
                // tt4 along with the default instance.
                Object[] objects = new Object[]{"", "", ModeVerifier.INSTANCE, "", "", ""};
                return tt4.x30iITDnS5(OptionsMessage.DEFAULT_INSTANCE, "", objects);
            case 3:
                optionsMessage = new OptionsMessage();
                return optionsMessage;
            case 4:
                optionsMessage = new OptionsMessageBuilder(null);
                return optionsMessage;
        }
        return null;
    }

    public final boolean hasLimit() {
        return (this.bitField & 2) != 0;
    }

    public final boolean hasMode() {
        return (this.bitField & 1) != 0;
    }

    /**
     * Converts the stored mode through ModeConverter and maps a result of 0 to 1, so the return
     * value is never 0: 0 becomes 1, while 3 stays 3.
     */
    public final int getModeNumber() {
        int n = ModeConverter.toNumber(this.mode_);
        if (n == 0) {
            n = 1;
        }
        return n;
    }
}
