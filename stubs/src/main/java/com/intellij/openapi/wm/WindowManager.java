package com.intellij.openapi.wm;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

/** Host stand-in: the host's windows. */
public class WindowManager {
  private static final WindowManager INSTANCE = new WindowManager();

  public static WindowManager getInstance() {
    return INSTANCE;
  }

  public Window getMostRecentFocusedWindow() {
    return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
  }
}
