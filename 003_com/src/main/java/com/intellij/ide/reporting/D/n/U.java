package com.intellij.ide.reporting.D.n;

/** A subscription; running it unsubscribes. */
public interface U {
  void run();
}
