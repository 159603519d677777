/*
 * Key-value store for strings, with a factory building one from an Android Context.
 */
package com.fenverix;

import android.content.Context;

import androidx.annotation.NonNull;

public interface StringStore {
   String getString(String key, String defaultValue);
   void putString(String key, String value);

   interface StringStoreFactory {
      StringStore create(@NonNull Context context);
   }
}
