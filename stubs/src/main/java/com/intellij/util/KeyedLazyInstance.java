package com.intellij.util;

/** Host stand-in: an extension known by a key, created on first use. */
public interface KeyedLazyInstance<T> {
  String getKey();

  T getInstance();
}
