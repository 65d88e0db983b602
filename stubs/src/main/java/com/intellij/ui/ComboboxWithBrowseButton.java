package com.intellij.ui;

import com.intellij.openapi.ui.ComponentWithBrowseButton;

import javax.swing.*;

/** Host stand-in: a combo box with a button beside it. */
public class ComboboxWithBrowseButton extends ComponentWithBrowseButton<JComboBox<?>> {
  public ComboboxWithBrowseButton(JComboBox<?> comboBox) {
    super(comboBox, null);
  }

  public JComboBox<?> getComboBox() {
    return getChildComponent();
  }

  public void setButtonIcon(Icon icon) {
    getButton().setIcon(icon);
    getButton().setText(null);
  }
}
