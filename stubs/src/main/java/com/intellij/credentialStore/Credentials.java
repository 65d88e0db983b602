package com.intellij.credentialStore;

/** Host stand-in: a user name with its password. */
public final class Credentials {
  private final String userName;
  private final String password;

  public Credentials(String userName, String password) {
    this.userName = userName;
    this.password = password;
  }

  public String getUserName() {
    return userName;
  }

  public String getPasswordAsString() {
    return password;
  }
}
