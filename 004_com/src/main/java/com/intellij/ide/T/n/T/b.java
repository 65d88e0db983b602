package com.intellij.ide.T.n.T;

import com.intellij.ide.T.n.Ta;

/** The base of the licence dialog's page controllers: opened in a context, told of the page's steps by key. */
public abstract class b {
  final Ta context;

  protected b(char keyHigh, int keyMid, Ta context, int keyLow) {
    this.context = context;
  }

  public abstract void e(long key);

  public abstract void a(long key);

  public abstract void r(long key);

  public abstract void Q(long key);

  public abstract void p(char keyHigh, int keyMid, int keyLow);
}
