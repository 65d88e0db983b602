package com.selradex.inspections.core;

import com.selradex.i18n.GoBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/** A problem's text taken from the Go bundle: its key and parameters, formatted when asked. */
public final class GoInspectionMessageWithI18n implements GoInspectionMessage {
  private final String myKey;
  private final Object[] myParams;

  private GoInspectionMessageWithI18n(String key, Object[] params) {
    myKey = key;
    myParams = params;
  }

  public static @NotNull GoInspectionMessageWithI18n message(@PropertyKey(resourceBundle = GoBundle.BUNDLE) @NotNull String key,
                                                     Object @NotNull ... params) {
    return new GoInspectionMessageWithI18n(key, params);
  }

  public @NotNull String getKey() {
    return myKey;
  }

  @Override
  public @NotNull String getText() {
    return GoBundle.message(myKey, myParams);
  }

  @Override
  public String toString() {
    return getText();
  }
}
