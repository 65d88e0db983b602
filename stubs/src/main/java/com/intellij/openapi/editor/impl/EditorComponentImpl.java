package com.intellij.openapi.editor.impl;

import javax.swing.JComponent;

/** Host stand-in: the component that shows an editor's text. */
public class EditorComponentImpl extends JComponent {
  private final EditorImpl editor;

  public EditorComponentImpl(EditorImpl editor) {
    this.editor = editor;
  }

  public EditorImpl getEditor() { return editor; }

  public String getText() { return editor.getDocument().getText(); }
}
