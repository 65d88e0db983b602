package com.intellij.execution.ui;

/** Host stand-in: a console that wraps another. */
public interface ConsoleViewWithDelegate {
  ConsoleView getDelegate();
}
