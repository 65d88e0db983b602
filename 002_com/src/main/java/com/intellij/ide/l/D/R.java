package com.intellij.ide.l.D;

import com.intellij.ide.session.Lv;
import com.intellij.ide.session.tA;

public class R extends V {
  private final tA context;
  private final Lv link;

  public R(tA context, Lv link) {
    this.context = context;
    this.link = link;
  }
}
