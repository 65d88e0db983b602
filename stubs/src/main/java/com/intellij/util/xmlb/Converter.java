package com.intellij.util.xmlb;

/** Host stand-in: writes a value of persistent state as text and reads it back. */
public abstract class Converter<T> {
  public abstract T fromString(@org.jetbrains.annotations.NotNull String value);

  public abstract String toString(@org.jetbrains.annotations.NotNull T value);
}
