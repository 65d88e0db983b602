package com.intellij.openapi.editor.ex;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.EditorGutter;

import javax.swing.JComponent;

/** Host stand-in: the gutter component: its line-mark area, then its icon area. */
public abstract class EditorGutterComponentEx extends JComponent implements EditorGutter {
  /** The editor whose gutter this is. */
  public com.intellij.openapi.editor.Editor getEditor() {
    throw new UnsupportedOperationException(getClass().getName() + " has no editor");
  }

  public abstract int getLineMarkerAreaOffset();

  public abstract int getIconAreaOffset();

  /** Repaints the line marks after their highlighters changed. */
  public abstract void revalidateMarkup();

  /** Keeps the line-mark area at least this wide until the disposable is disposed. */
  public abstract void reserveLeftFreePaintersAreaWidth(Disposable disposable, int width);
}
