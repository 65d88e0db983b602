package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.LogicalPosition;

import java.awt.event.MouseEvent;
import java.util.EventObject;

/** Host stand-in: a mouse event in an editor, with the area and the text position under the mouse. */
public class EditorMouseEvent extends EventObject {
  private final MouseEvent mouseEvent;
  private final EditorMouseEventArea area;
  private final LogicalPosition logicalPosition;

  public EditorMouseEvent(Editor editor, MouseEvent mouseEvent, EditorMouseEventArea area, LogicalPosition logicalPosition) {
    super(editor);
    this.mouseEvent = mouseEvent;
    this.area = area;
    this.logicalPosition = logicalPosition;
  }

  public Editor getEditor() {
    return (Editor)getSource();
  }

  public MouseEvent getMouseEvent() {
    return mouseEvent;
  }

  public EditorMouseEventArea getArea() {
    return area;
  }

  public LogicalPosition getLogicalPosition() {
    return logicalPosition;
  }

  public void consume() {
    mouseEvent.consume();
  }

  public boolean isConsumed() {
    return mouseEvent.isConsumed();
  }
}
