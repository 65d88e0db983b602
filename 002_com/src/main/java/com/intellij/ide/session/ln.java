package com.intellij.ide.session;

public class ln {
  /** The licence service of guest sessions; it is reached only through hidden lookups. */
}
