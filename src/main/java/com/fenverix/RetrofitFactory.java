/*
 * Declares a factory that builds a typed Transport from a name, a class, an Encoding and a
 * Transformer from T to bytes.
 */
package com.fenverix;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;

public interface RetrofitFactory {
  <T> Transport<T> create(String name, Class<T> klass, Encoding factory,
      Transformer<T, byte[]> errorConverter);
}
