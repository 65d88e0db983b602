package com.intellij.ide.scratch;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

/** Host stand-in: makes a scratch file of the editor's selected text, in the file's language, and opens it. */
public class ScratchFromSelectionIntention {
  public void invoke(Project project, Editor editor, PsiFile file) {
    String text = editor.getSelectionModel().getSelectedText();
    if (text == null) return;
    String extension = file != null && file.getVirtualFile() != null ? file.getVirtualFile().getExtension() : null;
    ScratchRootType.getInstance().createScratchFile(project, "scratch" + (extension != null ? "." + extension : ""),
                                                    file != null ? file.getLanguage() : null, text);
  }
}
