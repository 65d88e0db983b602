package com.intellij;

/** Host stand-in: the host's common button texts. */
public final class CommonBundle {
  private CommonBundle() {
  }

  public static String getOkButtonText() {
    return "OK";
  }

  public static String getCancelButtonText() {
    return "Cancel";
  }
}
