package com.intellij.ide.l.l.l;

import com.intellij.ide.closing.tC;
import com.intellij.ide.closing.ta;
import com.intellij.ide.l.O;
import com.intellij.ide.l.R;

abstract class tM {
  private final R updater;
  private final O context;
  private final tC handler;
  private final ta session;

  tM(R updater, long key, O context, tC handler, ta session) {
    this.updater = updater;
    this.context = context;
    this.handler = handler;
    this.session = session;
  }
}
