package com.intellij.openapi.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Host stand-in: marks texts of actions. */
public final class NlsActions {
  private NlsActions() {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface ActionText {
  }

  @Retention(RetentionPolicy.CLASS)
  public @interface ActionDescription {
  }
}
