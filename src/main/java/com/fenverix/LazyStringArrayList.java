/*
 * String list whose backing ArrayList holds String, ByteString or byte[] elements and returns
 * Strings, decoding bytes as UTF-8 when read. get stores the decoded String back only when the
 * bytes are valid UTF-8; asString converts without storing. Each mutator defined here calls
 * ensureIsMutable first and bumps the superclass modCount on structural change.
 */
package com.fenverix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * An implementation of {@link LazyStringList} that wraps an ArrayList. Each
 * element is one of String, byte[] or ByteString.
 */
public final class LazyStringArrayList extends AbstractProtobufList<String> implements LazyStringList, RandomAccess {

    /**
     * Shared empty instance, frozen by the static block right after it is built; EMPTY_LIST is
     * this same object under the interface type.
     */
    public static final LazyStringArrayList EMPTY = new LazyStringArrayList();

    static {
        EMPTY.makeImmutable();
    }

    public static final LazyStringList EMPTY_LIST = EMPTY;

    public final List<Object> list;

    public LazyStringArrayList() {
        this(10);
    }

    public LazyStringArrayList(int capacity) {
        this(new ArrayList<Object>(capacity));
    }

    public LazyStringArrayList(ArrayList<Object> list) {
        // Keeps the given list itself, not a copy, so later changes to that ArrayList show through
        // here.
        this.list = list;
    }

    @Override
    public ProtobufList<String> mutableCopyWithCapacity(int capacity) {
        // A capacity below the current size is rejected; the copy holds the same element objects,
        // still undecoded, in its own backing list.
        if (capacity < size()) {
            throw new IllegalArgumentException();
        }
        ArrayList<Object> newList = new ArrayList<Object>(capacity);
        newList.addAll(list);
        return new LazyStringArrayList(newList);
    }

    @Override
    public Object getRaw(int index) {
        return list.get(index);
    }

    @Override
    public String get(int index) {
        Object o = list.get(index);
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof ByteString) {
            ByteString bs = (ByteString) o;
            String s = bs.toStringUtf8();
            // Cache the decoded string when the bytes are valid UTF-8.
            if (bs.isValidUtf8()) {
                // Writes straight to the backing list without ensureIsMutable or modCount, so this
                // also happens on an immutable list and is not a structural change.
                list.set(index, s);
            }
            return s;
        } else {
            // Anything that is neither String nor ByteString is cast to byte[]; any other type
            // throws ClassCastException.
            byte[] ba = (byte[]) o;
            String s = ByteStringUtil.toStringUtf8(ba);
            // Invalid bytes stay undecoded, so every later get decodes them again.
            if (ByteStringUtil.isValidUtf8(ba)) {
                list.set(index, s);
            }
            return s;
        }
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public String set(int index, String s) {
        ensureIsMutable();
        // Returns the replaced element as a String; replacing is not structural, so modCount is
        // left alone.
        return asString(list.set(index, s));
    }

    @Override
    public void add(int index, String element) {
        ensureIsMutable();
        list.add(index, element);
        modCount++;
    }

    @Override
    public boolean addAll(Collection<? extends String> c) {
        return addAll(size(), c);
    }

    @Override
    public boolean addAll(int index, Collection<? extends String> c) {
        ensureIsMutable();

        // Another LazyStringList gives its raw elements, so ByteString and byte[] entries move
        // across undecoded; modCount rises even when nothing is added.
        Collection<?> collection = (c instanceof LazyStringList) ? ((LazyStringList) c).getUnderlyingList() : c;
        boolean ret = list.addAll(index, collection);
        modCount++;
        return ret;
    }

    @Override
    public void clear() {
        ensureIsMutable();
        list.clear();
        modCount++;
    }

    @Override
    public List<?> getUnderlyingList() {
        // Read-only live view of the raw elements; it reflects later changes.
        return Collections.unmodifiableList(list);
    }

    @Override
    public LazyStringList asUnmodifiable() {
        // A modifiable list is wrapped in UnmodifiableLazyStringList; one that is not modifiable
        // is returned as it is.
        return isModifiable() ? new UnmodifiableLazyStringList(this) : this;
    }

    @Override
    public boolean isModifiable() {
        return super.isModifiable();
    }

    @Override
    public String remove(int index) {
        ensureIsMutable();
        Object o = list.remove(index);
        modCount++;
        return asString(o);
    }

    @Override
    public boolean remove(Object o) {
        return super.remove(o);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return super.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return super.retainAll(c);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Converts a stored element (String, ByteString or byte[]) to a String.
     */
    public static String asString(Object o) {
        // Unlike get, nothing is written back; remove and set use it on elements already taken out
        // of the list.
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof ByteString) {
            return ((ByteString) o).toStringUtf8();
        } else {
            return ByteStringUtil.toStringUtf8((byte[]) o);
        }
    }
}
