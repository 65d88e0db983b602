package com.intellij.ui;

import javax.swing.JComboBox;

/** Host stand-in: typing in a combo box selects the first item that starts with what is typed. */
public class ComboboxSpeedSearch {
  public static ComboboxSpeedSearch installOn(JComboBox<?> comboBox) {
    ComboboxSpeedSearch search = new ComboboxSpeedSearch();
    comboBox.setKeySelectionManager((key, model) -> {
      for (int i = 0; i < model.getSize(); i++) {
        if (String.valueOf(model.getElementAt(i)).toLowerCase().startsWith(String.valueOf(key).toLowerCase())) return i;
      }
      return -1;
    });
    return search;
  }
}
