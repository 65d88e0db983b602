package com.intellij.ide.gdpr;

/** Host stand-in: the user's data-sharing consents; nobody has answered them, so each is undefined. */
public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();

  public enum Permission { YES, NO, UNDEFINED }

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public Permission getAiDataCollectionPermission() {
    return Permission.UNDEFINED;
  }
}
