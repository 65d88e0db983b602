package com.intellij.codeInsight;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class CodeInsightBundle extends DynamicBundle {
  private static final CodeInsightBundle INSTANCE = new CodeInsightBundle();

  private CodeInsightBundle() {
    super(CodeInsightBundle.class, "messages.CodeInsightBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static java.util.function.Supplier<String> messagePointer(String key, Object... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
