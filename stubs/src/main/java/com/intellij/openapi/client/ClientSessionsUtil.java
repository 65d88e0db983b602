package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;
import com.intellij.openapi.application.Application;

/** Host stand-in: finds the client sessions; the stand-in has only the local client's. */
public final class ClientSessionsUtil {
  private static final ClientAppSession LOCAL = () -> ClientId.getCurrent();

  private ClientSessionsUtil() {}

  public static ClientAppSession getCurrentSession(Application application) {
    return LOCAL;
  }
}
