package com.intellij.profile.codeInspection.ui;

import javax.swing.JEditorPane;

/** Host stand-in: shows an inspection's HTML description. */
public class DescriptionEditorPane extends JEditorPane {
  public DescriptionEditorPane() {
    super("text/html", "");
    setEditable(false);
  }
}
