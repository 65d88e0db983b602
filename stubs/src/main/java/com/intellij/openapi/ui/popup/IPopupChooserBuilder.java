package com.intellij.openapi.ui.popup;

/** Host stand-in: the settings of a list chooser popup that callers may change before it is made. */
public interface IPopupChooserBuilder<T> {
  IPopupChooserBuilder<T> setResizable(boolean resizable);

  IPopupChooserBuilder<T> setMovable(boolean movable);

  IPopupChooserBuilder<T> setSelectionMode(int selectionMode);
}
