package com.intellij.ide.dialogs;

import com.intellij.ide.AppLifecycleListener;

/** Runs a task once the application has started. */
final class LifecycleRunnableListener implements AppLifecycleListener {
  private final Runnable runnable;

  LifecycleRunnableListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appStarted() {
    runnable.run();
  }
}
