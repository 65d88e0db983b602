package com.intellij.ui.components;

import javax.swing.JScrollPane;
import java.awt.Component;

/** Host stand-in: a scroll pane. */
public class JBScrollPane extends JScrollPane {
  public JBScrollPane() {
  }

  public JBScrollPane(Component view) {
    super(view);
  }

  public JBScrollPane(Component view, int vertical, int horizontal) {
    super(view, vertical, horizontal);
  }

  /** Whether the scroll bars are drawn over the view; the stand-in keeps Swing's scroll bars beside it. */
  public void setOverlappingScrollBar(boolean overlapping) {
  }
}
