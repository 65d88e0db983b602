package com.intellij.openapi.editor;

/** Host stand-in: what an editor is used for. */
public enum EditorKind {
  UNTYPED, MAIN_EDITOR, CONSOLE, PREVIEW, DIFF
}
