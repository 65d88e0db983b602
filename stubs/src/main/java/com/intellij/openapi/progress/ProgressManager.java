package com.intellij.openapi.progress;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.wm.ex.ProgressIndicatorEx;

import javax.swing.SwingUtilities;

/**
 * Host stand-in: runs tasks with progress indicators. Background tasks run on a pooled thread, modal ones in the
 * calling thread; the indicator of the running task is kept per thread; a cancelled indicator stops the task at
 * its next checkCanceled.
 */
public class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();
  private static final ThreadLocal<ProgressIndicator> CURRENT = new ThreadLocal<>();
  /** The indicators of the processes running now, on every thread. */
  protected static final java.util.Set<ProgressIndicator> RUNNING = java.util.concurrent.ConcurrentHashMap.newKeySet();

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  public static void checkCanceled() throws ProcessCanceledException {
    if (Thread.currentThread().isInterrupted()) throw new ProcessCanceledException();
    ProgressIndicator indicator = CURRENT.get();
    if (indicator != null) indicator.checkCanceled();
  }

  public static void progress(String text) {
    ProgressIndicator indicator = CURRENT.get();
    if (indicator != null) indicator.setText(text);
  }

  public static void progress2(String text) {
    ProgressIndicator indicator = CURRENT.get();
    if (indicator != null) indicator.setText2(text);
  }

  public ProgressIndicator getProgressIndicator() {
    return CURRENT.get();
  }

  public boolean hasProgressIndicator() {
    return CURRENT.get() != null;
  }

  public static ProgressIndicator getGlobalProgressIndicator() {
    return CURRENT.get();
  }

  public void executeProcessUnderProgress(Runnable process, ProgressIndicator indicator) {
    runProcess(process, indicator);
  }

  public void runProcess(Runnable process, ProgressIndicator indicator) {
    runProcess(() -> {
      process.run();
      return null;
    }, indicator);
  }

  public <T> T runProcess(Computable<T> process, ProgressIndicator indicator) {
    ProgressIndicator previous = CURRENT.get();
    if (indicator != null) CURRENT.set(indicator);
    boolean started = indicator != null && !indicator.isRunning();
    if (started) indicator.start();
    if (indicator != null) RUNNING.add(indicator);
    try {
      return process.compute();
    }
    finally {
      if (indicator != null) RUNNING.remove(indicator);
      if (started && indicator.isRunning()) indicator.stop();
      if (previous == null) CURRENT.remove();
      else CURRENT.set(previous);
    }
  }

  public void executeNonCancelableSection(Runnable runnable) {
    runProcess(runnable, new EmptyProgressIndicator());
  }

  public <T, E extends Exception> T computeInNonCancelableSection(ThrowableComputable<T, E> computable) throws E {
    return computable.compute();
  }

  public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project) {
    try {
      runProcess(process, new EmptyProgressIndicator());
      return true;
    }
    catch (ProcessCanceledException e) {
      return false;
    }
  }

  public <T, E extends Exception> T runProcessWithProgressSynchronously(ThrowableComputable<T, E> process, String title,
                                                                       boolean canBeCanceled, Project project) throws E {
    ProgressIndicator previous = CURRENT.get();
    EmptyProgressIndicator indicator = new EmptyProgressIndicator();
    CURRENT.set(indicator);
    indicator.start();
    try {
      return process.compute();
    }
    finally {
      indicator.stop();
      if (previous == null) CURRENT.remove();
      else CURRENT.set(previous);
    }
  }

  public void run(Task task) {
    if (task.isModal() || task.isHeadless() && !(task instanceof Task.Backgroundable)) {
      runTask(task, new EmptyProgressIndicator());
    }
    else {
      runProcessWithProgressAsynchronously((Task.Backgroundable)task, new EmptyProgressIndicator());
    }
  }

  public void runProcessWithProgressAsynchronously(Task.Backgroundable task, ProgressIndicator indicator) {
    ApplicationManager.getApplication().executeOnPooledThread(() -> runTask(task, indicator));
  }

  public void runProcessWithProgressAsynchronously(Task.Backgroundable task) {
    runProcessWithProgressAsynchronously(task, new EmptyProgressIndicator());
  }

  /** Runs the task with the indicator, then its onSuccess, onCancel or onThrowable and onFinished on the event thread. */
  protected void runTask(Task task, ProgressIndicator indicator) {
    Throwable error = null;
    boolean canceled = false;
    try {
      runProcess(() -> task.run(indicator), indicator);
    }
    catch (ProcessCanceledException e) {
      canceled = true;
    }
    catch (Throwable e) {
      error = e;
    }
    if (indicator.isCanceled()) canceled = true;
    if (indicator instanceof ProgressIndicatorEx) ((ProgressIndicatorEx)indicator).processFinish();
    Throwable failure = error;
    boolean wasCanceled = canceled;
    Runnable finish = () -> {
      try {
        if (failure != null) task.onThrowable(failure);
        else if (wasCanceled) task.onCancel();
        else task.onSuccess();
      }
      finally {
        task.onFinished();
      }
    };
    if (task.isModal() || SwingUtilities.isEventDispatchThread()) finish.run();
    else ApplicationManager.getApplication().invokeLater(finish);
  }
}
