package com.intellij.ide.reporting;

/** The context of a licensing action; also holds the opaque marks of the obfuscated control flow. */
public class ActionContext {
  // Opaque marks: null until a check reports one.
  private static String[] marks;

  public static String[] current() {
    return marks;
  }

  public static void report(String mark) {
    marks = new String[]{mark};
  }
}
