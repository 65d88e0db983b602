package com.intellij.util.ui;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** Host stand-in: builds a form, one component under the other. */
public class FormBuilder {
  private final JPanel panel = new JPanel();

  private FormBuilder() {
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
  }

  public static FormBuilder createFormBuilder() {
    return new FormBuilder();
  }

  public FormBuilder addComponent(JComponent component) {
    panel.add(component);
    return this;
  }

  public JPanel getPanel() {
    return panel;
  }
}
