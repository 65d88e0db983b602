package com.intellij.openapi.util;

/** Host stand-in: holds values under typed keys. */
public interface UserDataHolder {
  <T> T getUserData(Key<T> key);

  <T> void putUserData(Key<T> key, T value);
}
