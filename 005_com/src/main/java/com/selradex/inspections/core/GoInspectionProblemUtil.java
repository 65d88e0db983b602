package com.selradex.inspections.core;

import com.selradex.i18n.GoBundle;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.openapi.util.text.StringUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/** Texts of the problems Go inspections report. */
public final class GoInspectionProblemUtil {
  private GoInspectionProblemUtil() {
  }

  public static String message(@PropertyKey(resourceBundle = GoBundle.BUNDLE) @NotNull String key, Object @NotNull ... params) {
    return GoBundle.message(key, params);
  }

  /** A piece of Go code set in a problem's text as code. */
  public static @NotNull String code(@NotNull String text) {
    return "<code>" + StringUtil.escapeXmlEntities(text) + "</code>";
  }

  /** The fixes given, as the array a problem takes. */
  public static LocalQuickFix @NotNull [] fixes(LocalQuickFix @NotNull ... fixes) {
    return fixes;
  }
}
