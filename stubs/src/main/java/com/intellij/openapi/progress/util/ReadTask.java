package com.intellij.openapi.progress.util;

import com.intellij.openapi.progress.ProgressIndicator;

/** Host stand-in: work done in a read action in the background, then finished with a continuation. */
public abstract class ReadTask {
  public Continuation runBackgroundProcess(ProgressIndicator indicator) {
    return performInReadAction(indicator);
  }

  public abstract Continuation performInReadAction(ProgressIndicator indicator);

  public void onCanceled(ProgressIndicator indicator) {}

  /** What to run on the event thread after the read task. */
  public static final class Continuation {
    private final Runnable action;

    public Continuation(Runnable action) {
      this.action = action;
    }

    public Continuation(Runnable action, com.intellij.openapi.application.ModalityState state) {
      this(action);
    }

    public Runnable getAction() {
      return action;
    }
  }
}
