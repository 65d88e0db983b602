package com.intellij.ide.remote.proxy;

/**
 * The key of one value of a {@link SessionCallbacks} store (typed by the value it keys). Its static flags are the
 * opaque flags of the obfuscated control flow: nothing sets them, so they stay false.
 */
public class Flags<T> {
  private static boolean state;

  public static boolean bypass() {
    return state;
  }

  public static boolean checked() {
    return state;
  }

  public static boolean checksEnabled() {
    return state;
  }

  public static boolean disabled() {
    return state;
  }

  public static boolean enabled() {
    return state;
  }

  public static boolean isAlternate() {
    return state;
  }

  public static boolean isBypassed() {
    return state;
  }

  public static boolean isNormal() {
    return state;
  }

  public static boolean isStrict() {
    return state;
  }

  public static boolean primary() {
    return state;
  }

  public static boolean secondary() {
    return state;
  }

  public static boolean skipChecks() {
    return state;
  }
}
