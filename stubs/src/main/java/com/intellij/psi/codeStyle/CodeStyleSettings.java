package com.intellij.psi.codeStyle;

import com.intellij.lang.Language;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Host stand-in: a project's code style: the right margin, indents of each language and the languages' own options. */
public class CodeStyleSettings {
  public int RIGHT_MARGIN = 120;
  private final Map<Class<?>, CustomCodeStyleSettings> customSettings = new ConcurrentHashMap<>();
  private final Map<String, CommonCodeStyleSettings.IndentOptions> indentOptions = new ConcurrentHashMap<>();

  public int getRightMargin(Language language) {
    return RIGHT_MARGIN;
  }

  /** The indent options of a language; made with the defaults on first use. */
  public CommonCodeStyleSettings.IndentOptions getLanguageIndentOptions(Language language) {
    return indentOptions.computeIfAbsent(language.getID(), id -> new CommonCodeStyleSettings.IndentOptions());
  }

  @SuppressWarnings("unchecked")
  public <T extends CustomCodeStyleSettings> T getCustomSettings(Class<T> settingsClass) {
    return (T)customSettings.computeIfAbsent(settingsClass, c -> {
      try {
        return settingsClass.getConstructor(CodeStyleSettings.class).newInstance(this);
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException("Cannot make " + settingsClass.getName(), e);
      }
    });
  }
}
