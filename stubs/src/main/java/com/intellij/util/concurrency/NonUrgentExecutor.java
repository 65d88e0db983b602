package com.intellij.util.concurrency;

import com.intellij.openapi.application.ApplicationManager;

import java.util.concurrent.Executor;

/** Host stand-in: runs work that is not urgent on a pooled thread. */
public final class NonUrgentExecutor implements Executor {
  private static final NonUrgentExecutor INSTANCE = new NonUrgentExecutor();

  public static NonUrgentExecutor getInstance() {
    return INSTANCE;
  }

  @Override
  public void execute(Runnable command) {
    ApplicationManager.getApplication().executeOnPooledThread(command);
  }
}
