package com.intellij.java.analysis;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class JavaAnalysisBundle extends DynamicBundle {
  private static final JavaAnalysisBundle INSTANCE = new JavaAnalysisBundle();

  private JavaAnalysisBundle() {
    super(JavaAnalysisBundle.class, "messages.JavaAnalysisBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static java.util.function.Supplier<String> messagePointer(String key, Object... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
