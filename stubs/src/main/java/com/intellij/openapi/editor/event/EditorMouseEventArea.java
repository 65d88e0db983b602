package com.intellij.openapi.editor.event;

/** Host stand-in: the part of an editor a mouse event happened in. */
public enum EditorMouseEventArea {
  EDITING_AREA, LINE_NUMBERS_AREA, ANNOTATIONS_AREA, LINE_MARKERS_AREA, FOLDING_OUTLINE_AREA
}
