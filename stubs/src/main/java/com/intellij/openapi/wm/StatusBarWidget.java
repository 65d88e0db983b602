package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;

/** Host stand-in: a widget of the status bar; the stand-in draws it as its text. */
public interface StatusBarWidget extends Disposable {
  String ID();

  /** The text the widget shows now. */
  String getText();

  default void install(StatusBar statusBar) {
  }

  @Override
  default void dispose() {
  }
}
