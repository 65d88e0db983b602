package com.intellij.openapi.ui;

import javax.swing.*;
import java.awt.*;

/** Host stand-in: a component with a label to its left. */
public class LabeledComponent<Comp extends JComponent> extends JPanel {
  private final JLabel label = new JLabel();
  private Comp component;

  public LabeledComponent() {
    super(new BorderLayout());
    add(label, BorderLayout.WEST);
  }

  public static <Comp extends JComponent> LabeledComponent<Comp> create(Comp component, String text) {
    LabeledComponent<Comp> result = new LabeledComponent<>();
    result.setComponent(component);
    result.setText(text);
    return result;
  }

  public Comp getComponent() {
    return component;
  }

  public void setComponent(Comp component) {
    if (this.component != null) remove(this.component);
    this.component = component;
    add(component, BorderLayout.CENTER);
  }

  public String getText() {
    return label.getText();
  }

  public String getRawText() {
    return label.getText();
  }

  public void setText(String text) {
    label.setText(text);
  }

  public JLabel getLabel() {
    return label;
  }
}
