package com.intellij.ide.l.L;

public class n {
  /** A backend plug-in as the licence service sees it; it is made only through a hidden lookup. */
}
