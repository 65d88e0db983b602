package com.intellij.ui;

import com.intellij.ui.components.JBLabel;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import java.awt.Component;

/** Host stand-in: a list cell renderer that is a label the customizer fills for each value. */
public abstract class SimpleListCellRenderer<T> extends JBLabel implements ListCellRenderer<T> {
  public interface Customizer<T> {
    void customize(JBLabel label, T value, int index);
  }

  public static <T> SimpleListCellRenderer<T> create(Customizer<? super T> customizer) {
    return new SimpleListCellRenderer<>() {
      @Override
      public void customize(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
        customizer.customize(this, value, index);
      }
    };
  }

  public abstract void customize(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus);

  @Override
  public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected,
                                                boolean cellHasFocus) {
    setText("");
    setIcon(null);
    setOpaque(true);
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    customize(list, value, index, isSelected, cellHasFocus);
    return this;
  }
}
