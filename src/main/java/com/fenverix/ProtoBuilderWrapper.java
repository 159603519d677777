/*
 * Wraps a ProtoRecord, held in the inherited instance field, as a chainable builder that starts
 * from the default instance. Every mutator calls copyOnWrite before applying the matching static
 * ProtoRecord method to instance, then returns this, so calls can be chained. getItemsCount only
 * reads and does not call copyOnWrite.
 */
package com.fenverix;

public final class ProtoBuilderWrapper extends BaseHandler implements Listener {
    public ProtoBuilderWrapper() {
        super(ProtoRecord.getDefaultInstance());
    }

    public ProtoBuilderWrapper(BottomSheetSlideCallback ct) {
        super(ProtoRecord.getDefaultInstance());
    }

    public final int getItemsCount() {
        return ((ProtoRecord) instance).getItemsCount();
    }

    public final ProtoBuilderWrapper clearValue() {
        copyOnWrite();
        ProtoRecord.clearValue((ProtoRecord) instance);
        return this;
    }

    public final ProtoBuilderWrapper clearItems() {
        copyOnWrite();
        ProtoRecord.clearItems((ProtoRecord) instance);
        return this;
    }

    public final ProtoBuilderWrapper setChild(ProtoBuilderWrapper builder) {
        copyOnWrite();
        // The given builder is built at this point, and the resulting record is stored as the
        // child.
        ProtoRecord.setChild((ProtoRecord) instance, (ProtoRecord) builder.build());
        return this;
    }

    public final ProtoBuilderWrapper addAllItems(Iterable iterable) {
        copyOnWrite();
        // Takes a raw Iterable, so no element type is checked at compile time.
        ProtoRecord.addAllItems((ProtoRecord) instance, iterable);
        return this;
    }

    public final ProtoBuilderWrapper setValue(double d) {
        copyOnWrite();
        ProtoRecord.setValue((ProtoRecord) instance, d);
        return this;
    }

    public final ProtoBuilderWrapper clearLabel() {
        copyOnWrite();
        ProtoRecord.clearLabel((ProtoRecord) instance);
        return this;
    }

    public final ProtoBuilderWrapper setTimestamp(long j) {
        copyOnWrite();
        ProtoRecord.setTimestamp((ProtoRecord) instance, j);
        return this;
    }

    public final ProtoBuilderWrapper setName(String str) {
        copyOnWrite();
        ProtoRecord.setName((ProtoRecord) instance, str);
        return this;
    }

    public final ProtoBuilderWrapper setLabel(String str) {
        copyOnWrite();
        ProtoRecord.setLabel((ProtoRecord) instance, str);
        return this;
    }

    public final ProtoBuilderWrapper clearTimestamp() {
        copyOnWrite();
        ProtoRecord.clearTimestamp((ProtoRecord) instance);
        return this;
    }
}
