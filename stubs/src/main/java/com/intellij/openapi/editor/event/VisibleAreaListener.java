package com.intellij.openapi.editor.event;

import java.util.EventListener;

/** Host stand-in: told when the visible part of an editor changes. */
public interface VisibleAreaListener extends EventListener {
  void visibleAreaChanged(VisibleAreaEvent e);
}
