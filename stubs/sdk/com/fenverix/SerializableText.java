package com.fenverix;

/**
 * Stand-in for the string interface that the copied Jackson class SerializedString declares
 * (Jackson's SerializableString); SerializedString uses none of its methods, so it has none.
 */
public interface SerializableText {
}
