/*
 * Merges two raw iterators into one stream of StringValue objects. Every remaining Integer from
 * intIterator, as decimal text, comes before any String from stringIterator.
 */
package com.fenverix;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MixedIterator implements Iterator {
   public final Iterator intIterator;
   public final Iterator stringIterator;

   @Override
   public final boolean hasNext() {
      if (this.intIterator.hasNext()) {
         return true;
      }
      return this.stringIterator.hasNext();
   }

   @Override
   public final Object next() {
      StringValue value;
      if (this.intIterator.hasNext()) {
         // The Integer cast throws ClassCastException for any other element type. The text comes
         // from Integer.toString, so -7 becomes "-7".
         value = new StringValue(((Integer) this.intIterator.next()).toString());
      } else {
         if (!this.stringIterator.hasNext()) {
            throw new NoSuchElementException();
         }
         value = new StringValue((String) this.stringIterator.next());
      }
      return value;
   }

   public MixedIterator(ChainSource source, Iterator intIterator, Iterator stringIterator) {
      this.intIterator = intIterator;
      this.stringIterator = stringIterator;
   }
}
