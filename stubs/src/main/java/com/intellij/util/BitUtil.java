package com.intellij.util;

/** Host stand-in: bit flag helpers. */
public final class BitUtil {
  private BitUtil() {}

  public static boolean isSet(int value, int mask) {
    return (value & mask) == mask;
  }

  public static boolean isSet(long value, long mask) {
    return (value & mask) == mask;
  }

  public static int set(int value, int mask, boolean setBit) {
    return setBit ? value | mask : value & ~mask;
  }
}
