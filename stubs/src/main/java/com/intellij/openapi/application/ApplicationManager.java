package com.intellij.openapi.application;

/** Host stand-in: where the running application is found. */
public final class ApplicationManager {
  private static volatile Application ourApplication;

  private ApplicationManager() {}

  public static Application getApplication() {
    return ourApplication;
  }

  public static void setApplication(Application application) {
    ourApplication = application;
  }
}
