/*
 * A generic holder of T data, plus a nested interface giving Class<T> and building holders.
 */
package com.bumptech.glide.load.data;

public interface L6M41g3ehl<T> {

  T UOhvuy5dQ7();

  void zZafUN09Q9();

  interface L6M41g3ehl_2<T> {
    Class<T> kKndU7Xp0i();

    L6M41g3ehl<T> zZafUN09Q9(T data);
  }
}
