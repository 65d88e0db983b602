package com.intellij.ide.T.n.T;

/** The licence dialog that holds the licence server page; the page's start button asks it to proceed. */
public abstract class T4 {
  public abstract void P();
}
