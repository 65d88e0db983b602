package com.intellij.openapi.editor.markup;

import com.intellij.openapi.editor.Editor;

import java.awt.event.MouseEvent;

/** Host stand-in: a line mark that acts when it is clicked. */
public interface ActiveGutterRenderer extends LineMarkerRenderer {
  default boolean canDoAction(MouseEvent e) {
    return true;
  }

  void doAction(Editor editor, MouseEvent e);
}
