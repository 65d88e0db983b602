package com.selradex.formatter.service;

import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;
import com.selradex.GoLanguage;
import org.jetbrains.annotations.NotNull;

/**
 * Formats Go files with gofmt.
 */
public final class GoFmtFormattingService {
  private GoFmtFormattingService() {
  }

  /**
   * Whether the code style would undo what gofmt does: gofmt indents with tabs, so a style that
   * indents Go with spaces conflicts with it.
   */
  public static boolean conflictWithGoFmt(@NotNull CodeStyleSettings settings) {
    CommonCodeStyleSettings.IndentOptions indentOptions = settings.getLanguageIndentOptions(GoLanguage.INSTANCE);
    return !indentOptions.USE_TAB_CHARACTER;
  }
}
