package org.intellij.lang.regexp;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.PlainTextFileType;
import com.intellij.psi.FileViewProvider;

/** Host stand-in: a regular expression's file, in the language of its dialect. */
public class RegExpFile extends PsiFileBase {
  public RegExpFile(FileViewProvider viewProvider, Language language) {
    super(viewProvider, language);
  }

  @Override
  public FileType getFileType() {
    return PlainTextFileType.INSTANCE;
  }
}
