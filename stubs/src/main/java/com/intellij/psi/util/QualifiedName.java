package com.intellij.psi.util;

import java.util.Arrays;
import java.util.List;

/** Host stand-in: a dotted name (a.b.c) as its components. */
public final class QualifiedName {
  private final List<String> components;

  private QualifiedName(List<String> components) {
    this.components = components;
  }

  public static QualifiedName fromDottedString(String name) {
    return new QualifiedName(Arrays.asList(name.split("\\.")));
  }

  public List<String> getComponents() {
    return components;
  }

  public String getFirstComponent() {
    return components.isEmpty() ? null : components.get(0);
  }

  @Override
  public String toString() {
    return String.join(".", components);
  }
}
