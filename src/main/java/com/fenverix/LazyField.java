/*
 * Keeps a ProtoMessage and its serialized ByteBlock, producing each on demand: getValue falls back
 * to a given default instance, getBytes serializes once and caches, and setValue swaps the value
 * and drops the cache. The volatile fields let the unlocked first checks see writes made under the
 * lock.
 */
package com.fenverix;

public class LazyField {
  public volatile ProtoMessage value;

  public volatile ByteBlock memoizedBytes = null;

  public ByteBlock delayedBytes;

  public static final ExtensionTable emptyRegistry = ExtensionTable.getEmpty();

  public final ProtoMessage getValue(ProtoMessage defaultInstance) {
    if (value == null) {
      synchronized (this) {
        if (value == null) {
          try {
            // keeps the handler for the checked parse exception valid
            if (false) {
              throw (ProtoParseException) null;
            }
            // Reached only when value is still null after the re-check under the lock;
            // memoizedBytes becomes EMPTY, so getBytes then returns EMPTY without serializing the
            // default.
            value = defaultInstance;
            memoizedBytes = ByteBlock.EMPTY;
          } catch (ProtoParseException e) {
            value = defaultInstance;
            memoizedBytes = ByteBlock.EMPTY;
          }
        }
      }
    }
    return value;
  }

  public final ProtoMessage setValue(ProtoMessage value) {
    final ProtoMessage originalValue = this.value;
    // Cached bytes belong to the previous value, so they are cleared before the new value is
    // stored. Returns the old value, which may be null.
    this.delayedBytes = null;
    this.memoizedBytes = null;
    this.value = value;
    return originalValue;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LazyField)) {
      return false;
    }

    LazyField other = (LazyField) o;

    ProtoMessageBase sentMessage = value;
    ProtoMessageBase otherMessage = other.value;
    // Both fields unset: getBytes yields EMPTY for each, so they compare equal.
    if (sentMessage == null && otherMessage == null) {
      return getBytes().equals(other.getBytes());
    } else if (sentMessage != null && otherMessage != null) {
      return sentMessage.equals(otherMessage);
    } else if (sentMessage != null) {
      // Only this side has a value: getValue installs its default instance into the other field,
      // so equals can change the object it is compared with.
      return sentMessage.equals(other.getValue(sentMessage.getDefaultInstance()));
    } else {
      return getValue(otherMessage.getDefaultInstance()).equals(otherMessage);
    }
  }

  @Override
  public int hashCode() {
    return 1;
  }

  public final ByteBlock getBytes() {
    if (memoizedBytes != null) {
      return memoizedBytes;
    }
    synchronized (this) {
      if (memoizedBytes != null) {
        return memoizedBytes;
      }
      memoizedBytes =
          value == null
              ? ByteBlock.EMPTY
              : value.toByteBlock();
      return memoizedBytes;
    }
  }

  public final int getSerializedSize() {
    if (memoizedBytes != null) {
      return memoizedBytes.size();
    } else if (value != null) {
      return value.getSerializedSize();
    } else {
      return 0;
    }
  }
}
