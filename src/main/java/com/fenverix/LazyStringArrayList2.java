/*
 * List of strings that stores each element as a String, a ByteSequence or a byte array and
 * converts it to a String only when read. Writes go through the inherited mutability check and
 * bump modCount. get caches the converted String in place when the bytes are valid UTF-8. Raw
 * elements stay reachable through getRaw and getUnderlyingElements.
 */
package com.fenverix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList2 extends FreezableList implements RawStringList, RandomAccess {
    /**
     * EMPTY_LIST and UNMODIFIABLE_EMPTY_LIST are the same frozen instance, so any write to it
     * fails in ensureMutable.
     */
    public static final LazyStringArrayList2 EMPTY_LIST;
    public static final RawStringList UNMODIFIABLE_EMPTY_LIST;
    /**
     * Backing store; entries may be String, ByteSequence or byte[], and a non-String entry can
     * turn into a String when it is read.
     */
    public final List<Object> list;

    static {
        LazyStringArrayList2 lazyStringArrayList2 = new LazyStringArrayList2();
        EMPTY_LIST = lazyStringArrayList2;
        lazyStringArrayList2.freeze();
        UNMODIFIABLE_EMPTY_LIST = lazyStringArrayList2;
    }

    public LazyStringArrayList2() {
        this(10);
    }

    public LazyStringArrayList2(int i) {
        this(new ArrayList(i));
    }

    public LazyStringArrayList2(ArrayList<Object> arrayList) {
        this.list = arrayList;
    }

    /**
     * Converts one raw element to text without touching the list; anything that is not a String or
     * ByteSequence is cast to byte[], so another type throws ClassCastException.
     */
    public static String asString(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteSequence) {
            return ((ByteSequence) obj).toUtf8String();
        }
        return Utf8Support.toUtf8String((byte[]) obj);
    }

    @Override
    public final void addByteString(ByteSequence byteSequence) {
        ensureMutable();
        this.list.add(byteSequence);
        modCount++;
    }

    @Override
    public final List<?> getUnderlyingElements() {
        return Collections.unmodifiableList(this.list);
    }

    @Override
    public final Object getRaw(int i) {
        return this.list.get(i);
    }

    @Override
    public final RawStringList getUnmodifiableView() {
        // A mutable list is wrapped in a read-only view; once frozen, the list itself already
        // rejects writes and is returned as is.
        if (isMutable()) {
            return new ReadOnlyStringListView(this);
        }
        return this;
    }

    @Override
    public final void add(int i, Object obj) {
        // The cast runs before the mutability check, so adding a non-String throws
        // ClassCastException even on a frozen list.
        String str = (String) obj;
        ensureMutable();
        this.list.add(i, str);
        modCount++;
    }

    @Override
    public final boolean add(Object obj) {
        return super.add(obj);
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        ensureMutable();
        // A RawStringList source is copied by its raw elements, so byte entries move across
        // without being converted to Strings.
        Collection<?> underlyingElements = collection instanceof RawStringList ? ((RawStringList) collection).getUnderlyingElements() : collection;
        boolean addAll = this.list.addAll(i, underlyingElements);
        modCount++;
        return addAll;
    }

    @Override
    public final boolean addAll(Collection collection) {
        return addAll(size(), collection);
    }

    @Override
    public final void clear() {
        ensureMutable();
        this.list.clear();
        modCount++;
    }

    @Override
    public final boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public final Object get(int i) {
        // Lazy conversion: a String is returned as is. Bytes are decoded, and the result replaces
        // the raw entry only when it is valid UTF-8. Invalid bytes stay raw and are decoded again
        // on each call, so the original bytes are not lost.
        Object obj = this.list.get(i);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteSequence) {
            ByteSequence byteSequence = (ByteSequence) obj;
            String text = byteSequence.toUtf8String();
            if (byteSequence.isValidUtf8()) {
                this.list.set(i, text);
            }
            return text;
        }
        byte[] bytes = (byte[]) obj;
        String text = Utf8Support.toUtf8String(bytes);
        if (Utf8Support.isValidUtf8(bytes)) {
            this.list.set(i, text);
        }
        return text;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    @Override
    public final boolean isMutable() {
        return super.isMutable();
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        Object remove = this.list.remove(i);
        modCount++;
        // The removed element is converted for the caller with asString, which does not cache, so
        // the caller gets a String even if the entry was stored as bytes.
        return asString(remove);
    }

    @Override
    public final boolean remove(Object obj) {
        return super.remove(obj);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        return super.retainAll(collection);
    }

    @Override
    public final Object set(int i, Object obj) {
        String str = (String) obj;
        ensureMutable();
        // Returns the previous element as a String, converted from its raw form if needed; unlike
        // the other writes, modCount is not changed here.
        return asString(this.list.set(i, str));
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    @Override
    public final RandomAccessList2 mutableCopyWithCapacity(int i) {
        // The new capacity must be at least the current size, or it throws
        // IllegalArgumentException. The copy shares the raw element objects but has its own
        // backing ArrayList, and it starts mutable.
        if (i >= size()) {
            ArrayList arrayList = new ArrayList(i);
            arrayList.addAll(this.list);
            return new LazyStringArrayList2(arrayList);
        }
        throw new IllegalArgumentException();
    }
}
