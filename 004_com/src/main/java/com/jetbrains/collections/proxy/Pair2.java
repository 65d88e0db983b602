package com.jetbrains.collections.proxy;

/** Two values held together (the certificate check's signature algorithm and its parameters). */
public final class Pair2 {
  public final Object first;
  public final Object second;

  public Pair2(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
