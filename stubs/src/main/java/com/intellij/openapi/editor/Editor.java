package com.intellij.openapi.editor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.JComponent;

/** Host stand-in: a text editor. */
public interface Editor extends UserDataHolder {
  Document getDocument();

  CaretModel getCaretModel();

  /** The height of a line: the stand-in's lines are as high as the content component's font. */
  default int getLineHeight() {
    JComponent content = getContentComponent();
    return content == null ? 0 : content.getFontMetrics(content.getFont()).getHeight();
  }

  default int visualLineToY(int visualLine) {
    return visualLine * getLineHeight();
  }

  Project getProject();

  default SelectionModel getSelectionModel() {
    return com.intellij.openapi.editor.impl.HostSelectionModel.of(this);
  }

  /** The line and column of an offset (a tab counts as one column). */
  default LogicalPosition offsetToLogicalPosition(int offset) {
    int line = getDocument().getLineNumber(offset);
    return new LogicalPosition(line, offset - getDocument().getLineStartOffset(line));
  }

  default VirtualFile getVirtualFile() {
    return null;
  }

  default EditorKind getEditorKind() {
    return EditorKind.MAIN_EDITOR;
  }

  default boolean isDisposed() {
    return false;
  }

  default boolean isViewer() {
    return false;
  }

  default boolean isOneLineMode() {
    return false;
  }

  default JComponent getComponent() {
    return getContentComponent();
  }

  default JComponent getContentComponent() {
    return null;
  }

  default com.intellij.openapi.editor.highlighter.EditorHighlighter getHighlighter() {
    return null;
  }

  default com.intellij.openapi.editor.markup.MarkupModel getMarkupModel() {
    throw new UnsupportedOperationException(getClass().getName() + " has no markup model");
  }

  default EditorGutter getGutter() {
    throw new UnsupportedOperationException(getClass().getName() + " has no gutter");
  }

  default ScrollingModel getScrollingModel() {
    throw new UnsupportedOperationException(getClass().getName() + " has no scrolling model");
  }

  default com.intellij.openapi.editor.colors.EditorColorsScheme getColorsScheme() {
    return com.intellij.openapi.editor.colors.EditorColorsManager.getInstance().getGlobalScheme();
  }

  default void addEditorMouseListener(com.intellij.openapi.editor.event.EditorMouseListener listener,
                                      com.intellij.openapi.Disposable parentDisposable) {
  }

  default void addEditorMouseMotionListener(com.intellij.openapi.editor.event.EditorMouseMotionListener listener,
                                            com.intellij.openapi.Disposable parentDisposable) {
  }

  /** The part of the editor a mouse event of its components happened in. */
  default com.intellij.openapi.editor.event.EditorMouseEventArea getMouseEventArea(java.awt.event.MouseEvent e) {
    return com.intellij.openapi.editor.event.EditorMouseEventArea.EDITING_AREA;
  }
}
