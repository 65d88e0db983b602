package com.intellij.ide.cache;

/** Holds the shared flag table that the hidden-string classes of this package test before their steps; none is set. */
public class ComponentEntry {
  private static String[] strings;

  public static String[] getStrings() {
    return strings;
  }
}
