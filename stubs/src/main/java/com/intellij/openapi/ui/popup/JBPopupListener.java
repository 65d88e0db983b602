package com.intellij.openapi.ui.popup;

/** Host stand-in: told when a popup is about to show and when it closes. */
public interface JBPopupListener {
  default void beforeShown(LightweightWindowEvent event) {}

  default void onClosed(LightweightWindowEvent event) {}
}
