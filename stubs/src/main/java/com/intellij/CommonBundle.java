package com.intellij;

/** Host stand-in: the host's common button texts. */
public final class CommonBundle {
  private CommonBundle() {
  }

  public static String getOkButtonText() {
    return "OK";
  }

  public static String getErrorTitle() {
    return "Error";
  }

  public static String getCancelButtonText() {
    return "Cancel";
  }

  /** A common message; the host keeps these with its own messages. */
  public static String message(String key, Object... params) {
    return com.intellij.ide.IdeBundle.message(key, params);
  }

  public static java.util.function.Supplier<String> messagePointer(String key, Object... params) {
    return () -> message(key, params);
  }
}
