package com.intellij.psi.impl.source.tree.injected;

import com.intellij.openapi.editor.Editor;

/** Host stand-in: editors of injected fragments; the stand-in has none, so every editor is its own top level. */
public final class InjectedLanguageEditorUtil {
  private InjectedLanguageEditorUtil() {}

  public static Editor getTopLevelEditor(Editor editor) {
    return editor;
  }
}
