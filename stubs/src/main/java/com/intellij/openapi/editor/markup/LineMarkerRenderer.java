package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.Editor;

import java.awt.Graphics;
import java.awt.Rectangle;

/** Host stand-in: paints a line's mark in the editor's gutter. */
public interface LineMarkerRenderer {
  void paint(Editor editor, Graphics g, Rectangle r);
}
