package com.intellij.openapi.application.ex;


/** Host stand-in: more of the application's state. */
public final class ApplicationManagerEx {
  /** True when the IDE runs an integration test, as the idea.is.integration.test property says. */
  public static boolean isInIntegrationTest() {
    return Boolean.getBoolean("idea.is.integration.test");
  }
}
