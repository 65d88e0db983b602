package com.intellij.codeWithMe;

/** Host stand-in: the client a request comes from; the stand-in has only the local one. */
public final class ClientId {
  private final String value;

  private ClientId(String value) {
    this.value = value;
  }

  public static final ClientId LOCAL = new ClientId("Host");

  public static ClientId getCurrentOrNull() {
    return LOCAL;
  }

  public static ClientId getCurrent() {
    return LOCAL;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return value;
  }
}
