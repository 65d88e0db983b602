package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

/** Host stand-in: a task that runs with a progress indicator. */
public abstract class Task implements TaskInfo {
  protected final Project myProject;
  protected String myTitle;
  private final boolean canBeCancelled;

  protected Task(Project project, String title, boolean canBeCancelled) {
    myProject = project;
    myTitle = title;
    this.canBeCancelled = canBeCancelled;
  }

  public abstract void run(ProgressIndicator indicator);

  public void onSuccess() {}

  public void onCancel() {}

  public void onThrowable(Throwable error) {
    com.intellij.openapi.diagnostic.Logger.getInstance(Task.class).error(error);
  }

  public void onFinished() {}

  public final Project getProject() {
    return myProject;
  }

  @Override
  public String getTitle() {
    return myTitle;
  }

  public Task setTitle(String title) {
    myTitle = title;
    return this;
  }

  @Override
  public boolean isCancellable() {
    return canBeCancelled;
  }

  public boolean isModal() {
    return false;
  }

  public boolean isHeadless() {
    return false;
  }

  /** Runs the task with an indicator: on a pooled thread for background tasks, right here for modal ones. */
  public void queue() {
    ProgressManager.getInstance().run(this);
  }

  public abstract static class Backgroundable extends Task {
    private final PerformInBackgroundOption backgroundOption;

    protected Backgroundable(Project project, String title) {
      this(project, title, true);
    }

    protected Backgroundable(Project project, String title, boolean canBeCancelled) {
      this(project, title, canBeCancelled, PerformInBackgroundOption.ALWAYS_BACKGROUND);
    }

    protected Backgroundable(Project project, String title, boolean canBeCancelled, PerformInBackgroundOption backgroundOption) {
      super(project, title, canBeCancelled);
      this.backgroundOption = backgroundOption;
    }

    public boolean shouldStartInBackground() {
      return backgroundOption == null || backgroundOption.shouldStartInBackground();
    }

    public void processSentToBackground() {}
  }

  public abstract static class Modal extends Task {
    protected Modal(Project project, String title, boolean canBeCancelled) {
      super(project, title, canBeCancelled);
    }

    @Override
    public boolean isModal() {
      return true;
    }
  }

  public abstract static class WithResult<T, E extends Exception> extends Modal {
    private T result;
    private Throwable error;

    protected WithResult(Project project, String title, boolean canBeCancelled) {
      super(project, title, canBeCancelled);
    }

    protected abstract T compute(ProgressIndicator indicator) throws E;

    @Override
    public final void run(ProgressIndicator indicator) {
      try {
        result = compute(indicator);
      }
      catch (Throwable e) {
        error = e;
      }
    }

    @SuppressWarnings("unchecked")
    public T getResult() throws E {
      if (error instanceof RuntimeException) throw (RuntimeException)error;
      if (error instanceof Error) throw (Error)error;
      if (error != null) throw (E)error;
      return result;
    }
  }
}
