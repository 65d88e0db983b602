package com.intellij.openapi.editor.ex.util;

import com.intellij.openapi.editor.impl.EditorImpl;

import javax.swing.Icon;

/** Host stand-in: sizes in an editor's zoom; the stand-in's editors are not zoomed. */
public final class EditorUIUtil {
  private EditorUIUtil() {
  }

  public static Icon scaleIcon(Icon icon, EditorImpl editor) {
    return icon;
  }

  public static int scaleWidth(int width, EditorImpl editor) {
    return (int)(width * editor.getScale());
  }
}
