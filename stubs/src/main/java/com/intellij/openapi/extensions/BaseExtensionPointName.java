package com.intellij.openapi.extensions;

/** Host stand-in: the name of an extension point. */
public class BaseExtensionPointName<T> {
  private final String name;

  public BaseExtensionPointName(String name) {
    this.name = name;
  }

  public final String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }
}
