package com.intellij.openapi.editor.ex.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.impl.EditorImpl;
import com.intellij.openapi.util.Disposer;

/** Host stand-in: editor helpers. */
public final class EditorUtil {
  private EditorUtil() {
  }

  /** Disposes the disposable when the editor is released. */
  public static void disposeWithEditor(Editor editor, Disposable disposable) {
    if (editor.isDisposed()) Disposer.dispose(disposable);
    else if (editor instanceof EditorImpl impl) Disposer.register(impl.getDisposable(), disposable);
  }
}
