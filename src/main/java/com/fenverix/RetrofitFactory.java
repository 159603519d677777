package com.fenverix;

/**
 * Creates a typed ServiceCall; errorConverter works on the same type T.
 */
public interface RetrofitFactory {
  <T> ServiceCall<T> create(String name, Class<T> klass, ConverterFactory factory,
      Converter<T, byte[]> errorConverter);
}
