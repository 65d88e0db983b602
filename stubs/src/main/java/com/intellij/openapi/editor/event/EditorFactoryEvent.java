package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Editor;

import java.util.EventObject;

/** Host stand-in: an editor was created or released. */
public class EditorFactoryEvent extends EventObject {
  private final Editor editor;

  public EditorFactoryEvent(Object factory, Editor editor) {
    super(factory);
    this.editor = editor;
  }

  public Editor getEditor() {
    return editor;
  }
}
