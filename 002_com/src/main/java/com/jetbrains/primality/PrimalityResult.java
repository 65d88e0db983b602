package com.jetbrains.primality;

public class PrimalityResult {
  private static String marker;

  // Opaque marker of the obfuscated control flow: stays null.
  public static String controlMarker() {
    return marker;
  }
}
