/*
 * Declares what a value mapper must supply: comparing, merging, emptiness checks, wrapping and
 * unwrapping, and converting a value to a map, a map view or a collection.
 */
package com.fenverix;

import java.util.Map;

public interface ValueMapper {
   int compareValues(int number, Object first, Object second);

   Object mergeValues(Object first, Object second);

   boolean isEmptyValue(Object value);

   Object wrapValue(Object value);

   Object unwrapValue(Object value);

   Map<?, ?> toMap(Object value);

   Map<?, ?> toMapView(Object value);

   ValueCollection<?, ?> toIterable(Object value);
}
