package com.intellij.ide.T.t;

import com.intellij.ide.T.R;
import com.intellij.ide.T.Z;

/** The licence dialog's handler of its first page (the licence sources). */
final class Ts extends Z<Object> {
  final R host;
  final n8 owner;

  Ts(R host, n8 owner, long key) {
    this.host = host;
    this.owner = owner;
  }
}
