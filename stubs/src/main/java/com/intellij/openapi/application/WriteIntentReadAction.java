package com.intellij.openapi.application;

import com.intellij.openapi.util.ThrowableComputable;

/** Host stand-in: runs an action that may read the model and later write it; the stand-in has no model lock, so it runs directly. */
public final class WriteIntentReadAction {
  private WriteIntentReadAction() {
  }

  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }
}
