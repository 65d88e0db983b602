package com.intellij.ide.dialogs;

import com.intellij.ide.consent.B;

/** A handler of the consent dialogs over the login manager; its members are reached only through hidden lookups. */
class b {
  private final B loginManager;

  b(B loginManager, char keyHigh, int keyMid, char keyLow) {
    this.loginManager = loginManager;
  }
}
