package com.intellij.util.ui;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLEditorKit;

/** Host stand-in: Swing helpers. */
public final class SwingHelper {
  private SwingHelper() {}

  /** Builds a read-only HTML pane. */
  public static final class HtmlViewerBuilder {
    public JEditorPane create() {
      JEditorPane pane = new JEditorPane();
      pane.setEditorKit(new HTMLEditorKit());
      pane.setEditable(false);
      pane.setOpaque(false);
      return pane;
    }
  }
}
