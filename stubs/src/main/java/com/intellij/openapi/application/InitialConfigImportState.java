package com.intellij.openapi.application;

/** Host stand-in: whether the configuration was imported at first start. The launcher starts with a fresh configuration: a new user. */
public final class InitialConfigImportState {
  private InitialConfigImportState() {}

  public static boolean isNewUser() {
    return true;
  }
}
