/*
 * Shared empty sequence: iteration yields nothing, and get returns the same EMPTY instance for
 * every index with no bounds check.
 */
package com.fenverix;

import java.util.Iterator;
import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

public final class EmptyIterable implements Sequence, IndexedIterable {
  public static final EmptyIterable EMPTY = new EmptyIterable();

  @Override
  public Iterator iterator() {
    return EmptyIterator.INSTANCE;
  }

  @Override
  public EmptyIterable get(int index) {
    return EMPTY;
  }
}
