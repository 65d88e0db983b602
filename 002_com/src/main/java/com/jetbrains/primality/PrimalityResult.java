package com.jetbrains.primality;

public class PrimalityResult {
  // Opaque marker of the obfuscated control flow: stays null.

  private static String marker;

  public static String controlMarker() {
    return marker;
  }
}
