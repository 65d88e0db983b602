package com.intellij.ide.remote.proxy;

/** A stored value of a {@link SessionCallbacks} store (null is a value too). */
public class Ref2<T> {
  public final T value;

  public Ref2(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }
}
