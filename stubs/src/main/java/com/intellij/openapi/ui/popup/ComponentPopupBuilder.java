package com.intellij.openapi.ui.popup;

/** Host stand-in: builds a popup around a component. */
public interface ComponentPopupBuilder {
  ComponentPopupBuilder setRequestFocus(boolean requestFocus);

  ComponentPopupBuilder setCancelOnClickOutside(boolean cancel);

  JBPopup createPopup();
}
