package com.intellij.ide.product;

/** The application's entry of the licensed products, present once loaded. */
public final class ComponentEntry {
  private static final ComponentEntry INSTANCE = new ComponentEntry();

  private ComponentEntry() {}

  public static ComponentEntry getInstance() {
    return INSTANCE;
  }
}
