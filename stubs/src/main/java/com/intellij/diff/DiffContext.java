package com.intellij.diff;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

/** Host stand-in: where a diff is shown. */
public abstract class DiffContext extends UserDataHolderBase {
  public abstract Project getProject();

  public abstract boolean isWindowFocused();

  public abstract boolean isFocusedInWindow();

  public abstract void requestFocusInWindow();
}
