package com.selradex.psi.impl;

/** Go front end stand-in: whether the front end caches its resolve and type results (a switch for debugging it). */
public final class GoCaching {
  private static volatile boolean ourEnabled = true;

  private GoCaching() {
  }

  public static boolean isEnabled() {
    return ourEnabled;
  }

  public static void setEnabled(boolean enabled) {
    ourEnabled = enabled;
  }
}
