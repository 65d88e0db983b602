package com.intellij.openapi.editor.event;

import java.util.EventListener;

/** Host stand-in: told of mouse moves in an editor. */
public interface EditorMouseMotionListener extends EventListener {
  default void mouseMoved(EditorMouseEvent e) {}

  default void mouseDragged(EditorMouseEvent e) {}
}
