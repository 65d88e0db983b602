package com.intellij.ui;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import java.awt.BorderLayout;

/** Host stand-in: a search field. */
public class SearchTextField extends JPanel {
  private final JTextField myField = new JTextField();

  public SearchTextField() {
    super(new BorderLayout());
    add(myField, BorderLayout.CENTER);
  }

  public String getText() {
    return myField.getText();
  }

  public void setText(String text) {
    myField.setText(text);
  }

  public void addDocumentListener(DocumentListener listener) {
    myField.getDocument().addDocumentListener(listener);
  }

  public void selectText() {
    myField.selectAll();
  }

  @Override
  public void requestFocus() {
    myField.requestFocus();
  }
}
