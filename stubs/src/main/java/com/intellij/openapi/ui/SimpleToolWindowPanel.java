package com.intellij.openapi.ui;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.awt.BorderLayout;

/** Host stand-in: a tool window panel: its content fills it. */
public class SimpleToolWindowPanel extends JPanel {
  private final boolean vertical;
  private JComponent content;

  public SimpleToolWindowPanel(boolean vertical, boolean borderless) {
    super(new BorderLayout());
    this.vertical = vertical;
  }

  public boolean isVertical() {
    return vertical;
  }

  public JComponent getContent() {
    return content;
  }

  public void setContent(JComponent content) {
    if (this.content != null) remove(this.content);
    this.content = content;
    add(content, BorderLayout.CENTER);
    revalidate();
  }
}
