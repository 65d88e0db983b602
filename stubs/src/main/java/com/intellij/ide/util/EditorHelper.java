package com.intellij.ide.util;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: opens an element's file in an editor with the caret at the element. */
public final class EditorHelper {
  private EditorHelper() {
  }

  public static Editor openInEditor(PsiElement element, boolean switchToText, boolean focusEditor) {
    PsiFile file = element.getContainingFile();
    VirtualFile virtualFile = file == null ? null : file.getVirtualFile();
    if (virtualFile == null) return null;
    for (FileEditor editor : FileEditorManager.getInstance(element.getProject()).openFile(virtualFile, focusEditor)) {
      if (editor instanceof TextEditor text) {
        if (element.getTextRange() != null) text.getEditor().getCaretModel().moveToOffset(element.getTextRange().getStartOffset());
        return text.getEditor();
      }
    }
    return null;
  }
}
