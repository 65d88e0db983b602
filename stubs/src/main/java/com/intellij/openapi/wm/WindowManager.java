package com.intellij.openapi.wm;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

/** Host stand-in: the host's windows. */
public class WindowManager {
  private static final WindowManager INSTANCE = new WindowManager();

  public static WindowManager getInstance() {
    return INSTANCE;
  }

  private final java.util.Map<com.intellij.openapi.project.Project, StatusBar> statusBars = new java.util.concurrent.ConcurrentHashMap<>();

  /** The status bar of [project]'s frame: every open project has one; a disposed project has none. */
  public StatusBar getStatusBar(com.intellij.openapi.project.Project project) {
    if (project == null || project.isDisposed()) return null;
    return statusBars.computeIfAbsent(project, StatusBar::new);
  }

  public Window getMostRecentFocusedWindow() {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }
}
