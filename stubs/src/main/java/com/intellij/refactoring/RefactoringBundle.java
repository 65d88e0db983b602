package com.intellij.refactoring;

import com.intellij.DynamicBundle;

/** Host stand-in: the host's messages of this kind, with the keys that the parts use. */
public final class RefactoringBundle extends DynamicBundle {
  private static final RefactoringBundle INSTANCE = new RefactoringBundle();

  private RefactoringBundle() {
    super(RefactoringBundle.class, "messages.RefactoringBundle");
  }

  public static String message(String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }

  public static java.util.function.Supplier<String> messagePointer(String key, Object... params) {
    return INSTANCE.getLazyMessage(key, params);
  }
}
