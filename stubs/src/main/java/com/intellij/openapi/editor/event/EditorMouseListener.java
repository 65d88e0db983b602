package com.intellij.openapi.editor.event;

import java.util.EventListener;

/** Host stand-in: told of mouse clicks, presses and crossings in an editor. */
public interface EditorMouseListener extends EventListener {
  default void mousePressed(EditorMouseEvent event) {}

  default void mouseClicked(EditorMouseEvent event) {}

  default void mouseReleased(EditorMouseEvent event) {}

  default void mouseEntered(EditorMouseEvent event) {}

  default void mouseExited(EditorMouseEvent event) {}
}
