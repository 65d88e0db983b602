package com.intellij.injected.editor;

import com.intellij.openapi.editor.Editor;

/** Host stand-in: an editor of a language fragment injected into another file's text (the stand-in injects none). */
public interface EditorWindow extends Editor {
  @Override
  DocumentWindow getDocument();
}
