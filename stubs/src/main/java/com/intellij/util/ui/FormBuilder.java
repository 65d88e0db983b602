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

  /** A row of a label and its component. */
  public FormBuilder addLabeledComponent(String labelText, JComponent component) {
    JPanel row = new JPanel(new java.awt.BorderLayout(8, 0));
    javax.swing.JLabel label = new javax.swing.JLabel(labelText);
    label.setLabelFor(component);
    row.add(label, java.awt.BorderLayout.WEST);
    row.add(component, java.awt.BorderLayout.CENTER);
    panel.add(row);
    return this;
  }

  public JPanel getPanel() {
    return panel;
  }
}
