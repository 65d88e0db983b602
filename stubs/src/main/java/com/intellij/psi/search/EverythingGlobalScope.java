package com.intellij.psi.search;

/** Host stand-in: the search scope of all places; only its name. */
public final class EverythingGlobalScope {
  private EverythingGlobalScope() {}

  public static String getNameText() {
    return "All Places";
  }
}
