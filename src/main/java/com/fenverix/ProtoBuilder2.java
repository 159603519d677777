/*
 * Builds a ProtoPayload through chained setters, adders and clearers. Each one calls the inherited
 * copyOnWrite(), passes the BaseStub's instance, cast to ProtoPayload, to the matching static
 * ProtoPayload method, and then returns this.
 */
package com.fenverix;

public final class ProtoBuilder2 extends
        BaseStub implements
        Listener {
    public ProtoBuilder2() {
        super(ProtoPayload.newBuilder());
    }

    /**
     * The marker argument is not used; this constructor starts from the same fresh ProtoPayload
     * builder as the no-argument one.
     */
    public ProtoBuilder2(ProtoBuilderMarker marker) {
        super(ProtoPayload.newBuilder());
    }

    public final ProtoBuilder2 clearId() {
        copyOnWrite();
        ProtoPayload.clearId((ProtoPayload) instance);
        return this;
    }

    public final ProtoBuilder2 setVersion(final int value) {
        copyOnWrite();
        ProtoPayload.setVersion((ProtoPayload) instance, value);
        return this;
    }

    /**
     * values is a raw Iterable, so its element types are not checked at compile time.
     */
    public final ProtoBuilder2 addAllItems(final Iterable values) {
        copyOnWrite();
        ProtoPayload.addAllItems((ProtoPayload) instance, values);
        return this;
    }

    public final ProtoBuilder2 addAllKeys(final Iterable values) {
        copyOnWrite();
        ProtoPayload.addAllKeys((ProtoPayload) instance, values);
        return this;
    }

    public final ProtoBuilder2 clearKeys() {
        copyOnWrite();
        ProtoPayload.clearKeys((ProtoPayload) instance);
        return this;
    }

    public final ProtoBuilder2 addAllValues(final Iterable values) {
        copyOnWrite();
        ProtoPayload.addAllValues((ProtoPayload) instance, values);
        return this;
    }

    public final ProtoBuilder2 addAllTags(final Iterable values) {
        copyOnWrite();
        ProtoPayload.addAllTags((ProtoPayload) instance, values);
        return this;
    }

    public final ProtoBuilder2 clearTags() {
        copyOnWrite();
        ProtoPayload.clearTags((ProtoPayload) instance);
        return this;
    }

    /**
     * Like the other methods here, it returns this so calls can be chained, for example
     * setVersion(1).setCount(3).
     */
    public final ProtoBuilder2 setCount(final int value) {
        copyOnWrite();
        ProtoPayload.setCount((ProtoPayload) instance, value);
        return this;
    }

    public final ProtoBuilder2 clearItems() {
        copyOnWrite();
        ProtoPayload.clearItems((ProtoPayload) instance);
        return this;
    }
}
