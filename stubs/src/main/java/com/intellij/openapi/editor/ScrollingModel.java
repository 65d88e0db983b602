package com.intellij.openapi.editor;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.event.VisibleAreaListener;

import java.awt.Rectangle;

/** Host stand-in: the visible part of an editor. */
public interface ScrollingModel {
  Rectangle getVisibleArea();

  void addVisibleAreaListener(VisibleAreaListener listener, Disposable parentDisposable);
}
