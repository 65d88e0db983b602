package com.intellij.openapi.editor.colors;

import java.util.EventListener;

/** Host stand-in: told when the global editor scheme changes. */
public interface EditorColorsListener extends EventListener {
  void globalSchemeChange(EditorColorsScheme scheme);
}
