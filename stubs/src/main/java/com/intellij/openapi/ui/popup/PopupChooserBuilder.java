package com.intellij.openapi.ui.popup;

import javax.swing.ListCellRenderer;
import java.util.function.Consumer;

/** Host stand-in: builds a popup that lets the user pick one of a list of items. */
public interface PopupChooserBuilder<T> {
  PopupChooserBuilder<T> setRenderer(ListCellRenderer<? super T> renderer);

  PopupChooserBuilder<T> setSelectedValue(T value, boolean shouldScroll);

  PopupChooserBuilder<T> setItemChosenCallback(Consumer<? super T> callback);

  /** A line of text under the list. */
  PopupChooserBuilder<T> setAdText(String text);

  JBPopup createPopup();
}
