/*
 * Immutable message holding an identity, a list of entries, options and a label, assembled through
 * Builder and turned into bytes by passing itself to WireEncoder.encode. Each getter carries a
 * WireField tag (identity 1, entries 2, options 3, label 4), and the getters are declared out of
 * tag order, so the tag number, not the method order, ties a getter to its field.
 */
package com.fenverix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Message2 {
   /**
    * Built from an untouched builder, so identity and options are null, entries is an empty
    * unmodifiable list and label is the builder's default.
    */
   public static final Message2 DEFAULT = newBuilder().build();
   public final Identity identity;
   public final List<Entry> entries;
   public final Options options;
   public final String label;

   /**
    * Stores the list exactly as passed, so code that calls this constructor directly instead of
    * build keeps the list's mutability and sees any later changes made to it.
    */
   public Message2(Identity identity, List<Entry> entries, Options options, String label) {
      this.identity = identity;
      this.entries = entries;
      this.options = options;
      this.label = label;
   }

   public static Message2.Builder newBuilder() {
      return new Message2.Builder();
   }

   public byte[] toByteArray() {
      return WireEncoder.encode(this);
   }

   @WireField(
      tag = 2
   )
   public List<Entry> getEntries() {
      return this.entries;
   }

   @WireField(
      tag = 1
   )
   public Identity getIdentity() {
      return this.identity;
   }

   @WireField(
      tag = 4
   )
   public String getLabel() {
      return this.label;
   }

   @WireField(
      tag = 3
   )
   public Options getOptions() {
      return this.options;
   }

   public static final class Builder {
      public Identity identity = null;
      public List<Entry> entries = new ArrayList<>();
      public Options options = null;
      public String label = "";

      public Message2.Builder setIdentity(Identity identity) {
         this.identity = identity;
         return this;
      }

      public Message2.Builder setLabel(String label) {
         this.label = label;
         return this;
      }

      public Message2.Builder setOptions(Options options) {
         this.options = options;
         return this;
      }

      public Message2.Builder addEntry(Entry entry) {
         this.entries.add(entry);
         return this;
      }

      public Message2 build() {
         // The unmodifiable list is a view over a copy of this builder's list. Entries added to the
         // builder after build do not appear in messages already built.
         return new Message2(this.identity, Collections.unmodifiableList(new ArrayList<>(this.entries)), this.options, this.label);
      }
   }
}
