package com.intellij.util;

/** Host stand-in: Base64 text of bytes. */
public final class Base64 {
  private Base64() {
  }

  public static String encode(byte[] bytes) {
    return java.util.Base64.getEncoder().encodeToString(bytes);
  }
}
