package com.selradex.psi;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.selradex.GoFileType;
import com.selradex.GoLanguage;

/**
 * Go front end stand-in: a Go file. The stand-in does not parse Go: the file's tree is its text as one token,
 * so visitors find no Go elements in it.
 */
public class GoFile extends PsiFileBase {
  public GoFile(FileViewProvider viewProvider) {
    super(viewProvider, GoLanguage.INSTANCE);
  }

  @Override
  public FileType getFileType() {
    return GoFileType.INSTANCE;
  }
}
