package com.intellij.ide.T.t;

import com.intellij.ide.T.R;
import com.intellij.ide.T.Z;

/** The licence dialog's handler of the account page. */
final class TY extends Z<Object> {
  final R host;
  final n8 owner;

  TY(char keyHigh, int keyMiddle, R host, n8 owner, int keyLow) {
    this.host = host;
    this.owner = owner;
  }
}
