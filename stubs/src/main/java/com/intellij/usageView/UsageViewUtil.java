package com.intellij.usageView;

import com.intellij.psi.PsiElement;

/** Host stand-in: how a refactoring's messages name an element's kind ("function", "type", ...). */
public final class UsageViewUtil {
  private UsageViewUtil() {
  }

  /** The kind from the element's class name: GoFunctionDeclarationImpl gives "function declaration". */
  public static String getType(PsiElement element) {
    String name = element.getClass().getSimpleName().replaceAll("Impl$", "").replaceAll("^(Go|Psi)", "");
    return String.join(" ", name.split("(?<=[a-z])(?=[A-Z])")).toLowerCase(java.util.Locale.ROOT);
  }
}
