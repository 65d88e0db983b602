package com.intellij.openapi.ui.popup;

/** Host stand-in: builds a popup around a component. */
public interface ComponentPopupBuilder {
  ComponentPopupBuilder setRequestFocus(boolean requestFocus);

  ComponentPopupBuilder setCancelOnClickOutside(boolean cancel);

  default ComponentPopupBuilder setCancelOnOtherWindowOpen(boolean cancel) {
    return this;
  }

  default ComponentPopupBuilder setShowShadow(boolean show) {
    return this;
  }

  default ComponentPopupBuilder setShowBorder(boolean show) {
    return this;
  }

  JBPopup createPopup();
}
