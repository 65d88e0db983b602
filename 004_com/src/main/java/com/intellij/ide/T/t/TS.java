package com.intellij.ide.T.t;

import com.intellij.ide.T.R;
import com.intellij.ide.T.Z;

/** The licence dialog's handler of the licence server page. */
final class TS extends Z<Object> {
  final n8 owner;
  final R host;

  TS(n8 owner, long key, R host) {
    this.owner = owner;
    this.host = host;
  }
}
