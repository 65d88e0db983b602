package com.intellij.openapi.util;

/** Host stand-in: user data with atomic put-if-absent. */
public interface UserDataHolderEx extends UserDataHolder {
  <T> T putUserDataIfAbsent(Key<T> key, T value);

  <T> boolean replace(Key<T> key, T oldValue, T newValue);
}
