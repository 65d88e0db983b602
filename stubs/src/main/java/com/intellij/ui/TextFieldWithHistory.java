package com.intellij.ui;

import javax.swing.*;
import java.util.List;

/** Host stand-in: an editable combo box that offers the values entered before. */
public class TextFieldWithHistory extends JComboBox<String> {
  public TextFieldWithHistory() {
    setEditable(true);
  }

  public void setHistory(List<String> history) {
    removeAllItems();
    for (String item : history) addItem(item);
  }

  public String getText() {
    Object item = getEditor().getItem();
    return item == null ? "" : item.toString();
  }

  public void setText(String text) {
    getEditor().setItem(text);
    setSelectedItem(text);
  }
}
