package com.intellij.openapi.application;

import com.intellij.openapi.util.ThrowableComputable;

/** Host stand-in: runs a write action on the event thread. */
public final class WriteAction {
  private WriteAction() {}

  public static <E extends Throwable> void run(com.intellij.util.ThrowableRunnable<E> action) throws E {
    compute(() -> {
      action.run();
      return null;
    });
  }

  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E {
    return ApplicationManager.getApplication().runWriteAction(action);
  }

  public static <E extends Throwable> void runAndWait(com.intellij.util.ThrowableRunnable<E> action) throws E {
    computeAndWait(() -> {
      action.run();
      return null;
    });
  }

  public static <T, E extends Throwable> T computeAndWait(ThrowableComputable<T, E> action) throws E {
    Object[] result = new Object[1];
    Throwable[] error = new Throwable[1];
    ApplicationManager.getApplication().invokeAndWait(() -> {
      try {
        result[0] = compute(action);
      }
      catch (Throwable e) {
        error[0] = e;
      }
    });
    if (error[0] instanceof RuntimeException) throw (RuntimeException)error[0];
    if (error[0] instanceof Error) throw (Error)error[0];
    @SuppressWarnings("unchecked") E e = (E)error[0];
    if (e != null) throw e;
    @SuppressWarnings("unchecked") T t = (T)result[0];
    return t;
  }
}
