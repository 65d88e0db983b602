package com.intellij.codeInsight.completion;

/** Host stand-in: the name of an offset in an {@link OffsetMap}. */
public final class OffsetKey {
  private final String name;

  private OffsetKey(String name) {
    this.name = name;
  }

  public static OffsetKey create(String name) {
    return new OffsetKey(name);
  }

  @Override
  public String toString() {
    return name;
  }
}
