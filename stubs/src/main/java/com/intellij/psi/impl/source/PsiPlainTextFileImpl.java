package com.intellij.psi.impl.source;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Host stand-in: a file of a language the host has no parser for, with the launcher's plain syntax tree. */
public class PsiPlainTextFileImpl extends PsiFileImpl {
  public PsiPlainTextFileImpl(Project project, VirtualFile virtualFile, String name, Document document, Language language, FileType fileType) {
    super(project, virtualFile, name, document, language, fileType);
  }
}
