package com.intellij.util;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;

import javax.swing.SwingUtilities;

/** Host stand-in: runs work on the event thread. */
public final class ModalityUiUtil {
  private ModalityUiUtil() {}

  public static void invokeLaterIfNeeded(ModalityState state, Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run();
    else ApplicationManager.getApplication().invokeLater(runnable, state);
  }
}
