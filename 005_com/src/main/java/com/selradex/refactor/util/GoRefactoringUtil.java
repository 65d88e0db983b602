package com.selradex.refactor.util;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Helpers that Go refactorings share. */
public final class GoRefactoringUtil {
  private GoRefactoringUtil() {
  }

  /** Opens the file in an editor (or selects its editor) so that a refactoring can edit it there; null without one. */
  public static @Nullable Editor openEditorForRefactoring(@NotNull PsiFile file) {
    VirtualFile virtualFile = file.getVirtualFile();
    if (virtualFile == null) return null;
    for (FileEditor editor : FileEditorManager.getInstance(file.getProject()).openFile(virtualFile, true)) {
      if (editor instanceof TextEditor textEditor) return textEditor.getEditor();
    }
    return null;
  }
}
