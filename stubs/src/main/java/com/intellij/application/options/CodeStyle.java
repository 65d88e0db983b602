package com.intellij.application.options;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CustomCodeStyleSettings;

/** Host stand-in: the code style of a project (kept with the project) or of a file (its project's); indents with four spaces, or with tabs where the file does. */
public final class CodeStyle {
  private static final Key<CodeStyleSettings> SETTINGS = Key.create("host.code.style.settings");
  private static final CodeStyleSettings DEFAULT = new CodeStyleSettings();

  private CodeStyle() {}

  public static CodeStyleSettings getSettings(Project project) {
    if (project == null) return DEFAULT;
    CodeStyleSettings settings = project.getUserData(SETTINGS);
    if (settings == null) {
      project.putUserData(SETTINGS, new CodeStyleSettings());
      settings = project.getUserData(SETTINGS);
    }
    return settings;
  }

  public static CodeStyleSettings getSettings(PsiFile file) {
    return getSettings(file.getProject());
  }

  /** The stand-in indents with four spaces, or with tabs where the file does. */
  public static com.intellij.psi.codeStyle.CommonCodeStyleSettings.IndentOptions getIndentOptions(PsiFile file) {
    com.intellij.psi.codeStyle.CommonCodeStyleSettings.IndentOptions options = new com.intellij.psi.codeStyle.CommonCodeStyleSettings.IndentOptions();
    options.USE_TAB_CHARACTER = file.getText() != null && file.getText().contains("\n\t");
    return options;
  }

  public static <T extends CustomCodeStyleSettings> T getCustomSettings(PsiFile file, Class<T> settingsClass) {
    return getSettings(file).getCustomSettings(settingsClass);
  }
}
