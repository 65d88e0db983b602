package com.intellij.ide.dnd;

import java.awt.datatransfer.Transferable;
import javax.swing.JComponent;

/** Host stand-in: a drag and drop in progress. */
public interface DnDEvent {
  enum DropTargetHighlightingType { RECTANGLE, FILLED_RECTANGLE, TEXT, ERROR_TEXT }

  Object getAttachedObject();

  void setDropPossible(boolean possible);

  boolean isDropPossible();

  void setHighlighting(JComponent component, DropTargetHighlightingType type);
}
