package com.intellij.openapi.editor.markup;

/** Host stand-in: a line mark that says on which side of the gutter it is painted. */
public interface LineMarkerRendererEx extends LineMarkerRenderer {
  enum Position { LEFT, RIGHT, CUSTOM }

  Position getPosition();
}
