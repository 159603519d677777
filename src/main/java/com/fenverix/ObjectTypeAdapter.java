/*
 * TypeAdapter2 specialised to Object.class, with INSTANCE as one shared, ready-made instance.
 */
package com.fenverix;

public class ObjectTypeAdapter extends TypeAdapter2<Object> {
   public static final ObjectTypeAdapter INSTANCE = new ObjectTypeAdapter();

   public ObjectTypeAdapter() {
      super(Object.class);
   }
}
