package com.intellij.psi.impl.source;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import host.HostPsiTree;

import java.util.List;

/**
 * Host stand-in: a file's syntax tree, parsed again from its document whenever the document changed. The stand-in
 * parses every language with the launcher's plain structure (words, whitespace, strings, bracket groups).
 */
public abstract class PsiFileImpl extends UserDataHolderBase implements PsiFile {
  private final Project project;
  private final VirtualFile virtualFile;
  private final String name;
  private final Document document;
  private final Language language;
  private final FileType fileType;
  private long parsedStamp = -1;
  private PsiElement[] children = PsiElement.EMPTY_ARRAY;

  protected PsiFileImpl(Project project, VirtualFile virtualFile, String name, Document document, Language language, FileType fileType) {
    this.project = project;
    this.virtualFile = virtualFile;
    this.name = name;
    this.document = document;
    this.language = language;
    this.fileType = fileType;
  }

  @Override public Project getProject() { return project; }

  @Override public VirtualFile getVirtualFile() { return virtualFile; }

  @Override public String getName() { return name; }

  @Override public FileType getFileType() { return fileType; }

  @Override public Language getLanguage() { return language; }

  @Override public Document getFileDocument() { return document; }

  @Override public String getText() { return document.getText(); }

  @Override public TextRange getTextRange() { return new TextRange(0, document.getTextLength()); }

  @Override
  public synchronized PsiElement[] getChildren() {
    long stamp = document.getModificationStamp();
    if (stamp != parsedStamp) {
      List<PsiElement> parsed = HostPsiTree.parse(this, document.getText());
      children = parsed.toArray(PsiElement.EMPTY_ARRAY);
      parsedStamp = stamp;
    }
    return children;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + ":" + name;
  }
}
