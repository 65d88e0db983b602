package com.intellij.ide.T.P;

/** The control token the licence checks consult: no code of the suite sets one, so it is null. */
final class U {
  private U() {}

  static String f() {
    return null;
  }
}
