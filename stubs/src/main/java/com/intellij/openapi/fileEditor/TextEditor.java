package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;

/** Host stand-in: a file editor showing the file's text. */
public interface TextEditor extends FileEditor {
  Editor getEditor();
}
