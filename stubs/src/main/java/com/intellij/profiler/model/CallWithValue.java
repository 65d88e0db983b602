package com.intellij.profiler.model;

/** Host stand-in: a call with the value summed over it. */
public class CallWithValue<T> {
  private final T call;
  private long value;

  public CallWithValue(T call, long value) {
    this.call = call;
    this.value = value;
  }

  public T getCall() { return call; }

  public long getValue() { return value; }

  void add(long delta) { value += delta; }
}
