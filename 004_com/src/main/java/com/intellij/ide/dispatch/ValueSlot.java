package com.intellij.ide.dispatch;

/** The value a {@link FlushHandler} stores under a key (a slot, so that a stored null differs from none). */
public final class ValueSlot<T> {
  private final T value;

  public ValueSlot(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
