package com.intellij.openapi.ui;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/** Host stand-in: a combo box. */
public class ComboBox<E> extends JComboBox<E> {
  public ComboBox() {
    super();
  }

  public ComboBox(ComboBoxModel<E> model) {
    super(model);
  }

  public ComboBox(E[] items) {
    super(new DefaultComboBoxModel<>(items));
  }

  public ComboBox(ComboBoxModel<E> model, int width) {
    super(model);
  }

  public ComboBox(int width) {
    super();
  }

  @SuppressWarnings("unchecked")
  public E getItem() {
    return (E)getSelectedItem();
  }

  public void setItem(E item) {
    setSelectedItem(item);
  }

  public void setSwingPopup(boolean swingPopup) {}
}
