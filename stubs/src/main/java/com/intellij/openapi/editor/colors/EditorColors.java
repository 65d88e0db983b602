package com.intellij.openapi.editor.colors;

/** Host stand-in: colour keys of the editor that callers name. */
public interface EditorColors {
  ColorKey CARET_ROW_COLOR = ColorKey.createColorKey("CARET_ROW_COLOR");
}
