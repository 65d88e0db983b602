package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.ui.content.ContentManager;

import javax.swing.JComponent;

/** Host stand-in: a tool window of the main window. */
public interface ToolWindow {
  com.intellij.openapi.util.Key<Boolean> SHOW_CONTENT_ICON = com.intellij.openapi.util.Key.create("ContentIcon");

  String getId();

  ContentManager getContentManager();

  Disposable getDisposable();

  JComponent getComponent();

  boolean isVisible();

  void show();

  void show(Runnable runnable);

  void activate(Runnable runnable);

  default void activate(Runnable runnable, boolean autoFocusContents) {
    activate(runnable);
  }

  void hide();

  boolean isAvailable();

  void setAvailable(boolean available);
}
