package com.intellij.ui;

/** Host stand-in: what a button of a toolbar decorator does. */
public interface AnActionButtonRunnable {
  void run(AnActionButton button);
}
