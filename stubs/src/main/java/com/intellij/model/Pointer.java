package com.intellij.model;

/** Host stand-in: a pointer that gives its target back later, or null once the target is gone. */
public interface Pointer<T> {
  T dereference();
}
