package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

/** Host stand-in: a popup window. */
public interface JBPopup extends Disposable {
  void showUnderneathOf(JComponent component);

  void showInFocusCenter();

  void closeOk(java.awt.event.InputEvent e);

  void cancel();

  boolean isVisible();

  JComponent getContent();

  /** Shows the popup at the point. */
  void show(com.intellij.ui.awt.RelativePoint point);

  boolean isDisposed();

  java.awt.Point getLocationOnScreen();

  void setLocation(java.awt.Point screenPoint);

  void setSize(java.awt.Dimension size);

  void addListener(JBPopupListener listener);

  /** Shows the popup near the editor's caret; the stand-in shows it as in the focus centre. */
  default void showInBestPositionFor(com.intellij.openapi.editor.Editor editor) {
    showInFocusCenter();
  }
}
