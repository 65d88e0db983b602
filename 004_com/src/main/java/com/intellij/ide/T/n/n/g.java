package com.intellij.ide.T.n.n;

import com.intellij.ide.T.n.b;

/** Builds the actions of the licence dialog's account page for its handler. */
final class g {
  final b handler;

  g(char keyHigh, int keyMiddle, int keyLow, b handler) {
    this.handler = handler;
  }
}
