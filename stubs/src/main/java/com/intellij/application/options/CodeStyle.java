package com.intellij.application.options;

import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;

/** Host stand-in: the code style of files; the stand-in indents with four spaces, or with tabs where the file does. */
public final class CodeStyle {
  private CodeStyle() {}

  public static CommonCodeStyleSettings.IndentOptions getIndentOptions(PsiFile file) {
    CommonCodeStyleSettings.IndentOptions options = new CommonCodeStyleSettings.IndentOptions();
    options.USE_TAB_CHARACTER = file.getText() != null && file.getText().contains("\n\t");
    return options;
  }
}
