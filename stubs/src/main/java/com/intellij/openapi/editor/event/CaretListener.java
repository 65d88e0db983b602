package com.intellij.openapi.editor.event;

import java.util.EventListener;

/** Host stand-in: told when a caret moves. */
public interface CaretListener extends EventListener {
  default void caretPositionChanged(CaretEvent event) {}
}
