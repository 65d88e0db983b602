package com.intellij.ide.remote.proxy;

/** Two values that a submission prepares together; its members are reached only through hidden lookups. */
public class StatePair {
  private final Object first;
  private final Object second;

  public StatePair(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
