package com.intellij.codeInsight;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

/** Host stand-in: checks that files can be changed before an edit; a read-only file is refused. */
public class FileModificationService {
  private static final FileModificationService INSTANCE = new FileModificationService();

  public static FileModificationService getInstance() {
    return INSTANCE;
  }

  public boolean prepareFileForWrite(PsiFile file) {
    return file != null && file.isWritable();
  }

  public boolean preparePsiElementForWrite(PsiElement element) {
    return element != null && prepareFileForWrite(element.getContainingFile());
  }
}
