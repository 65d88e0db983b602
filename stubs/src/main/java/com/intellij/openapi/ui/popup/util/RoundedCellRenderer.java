package com.intellij.openapi.ui.popup.util;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import java.awt.Component;

/** Host stand-in: a list cell renderer whose selection is drawn rounded; the stand-in draws it as the wrapped renderer does. */
public class RoundedCellRenderer<T> implements ListCellRenderer<T> {
  private final ListCellRenderer<T> renderer;

  public RoundedCellRenderer(ListCellRenderer<T> renderer) {
    this.renderer = renderer;
  }

  @Override
  public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected,
                                                boolean cellHasFocus) {
    return renderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
  }
}
