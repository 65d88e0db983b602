package com.intellij.ide.T.t;

import com.intellij.ide.T.R;
import com.intellij.ide.T.Z;

/** The licence dialog's handler of the options page. */
final class T7 extends Z<Object> {
  final R host;

  T7(R host, long key) {
    this.host = host;
  }
}
