package com.intellij.openapi.util;

/** Host stand-in: a key whose value is the default until one is put. */
public abstract class KeyWithDefaultValue<T> extends Key<T> {
  protected KeyWithDefaultValue(String name) {
    super(name);
  }

  public abstract T getDefaultValue();

  public static <T> KeyWithDefaultValue<T> create(String name, T defValue) {
    return new KeyWithDefaultValue<>(name) {
      @Override
      public T getDefaultValue() {
        return defValue;
      }
    };
  }
}
