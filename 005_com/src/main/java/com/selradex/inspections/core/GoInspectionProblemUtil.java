package com.selradex.inspections.core;

import com.selradex.i18n.GoBundle;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/** Texts of the problems Go inspections report. */
public final class GoInspectionProblemUtil {
  private GoInspectionProblemUtil() {
  }

  public static String message(@PropertyKey(resourceBundle = GoBundle.BUNDLE) @NotNull String key, Object @NotNull ... params) {
    return GoBundle.message(key, params);
  }
}
