package com.intellij.openapi.editor.event;

import java.util.EventListener;

/** Host stand-in: told when an editor is created and when it is released (extension point com.intellij.editorFactoryListener). */
public interface EditorFactoryListener extends EventListener {
  default void editorCreated(EditorFactoryEvent event) {}

  default void editorReleased(EditorFactoryEvent event) {}
}
