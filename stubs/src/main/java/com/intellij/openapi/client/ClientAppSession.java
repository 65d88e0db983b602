package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;

/** Host stand-in: the session of one client in the application; the stand-in has only the local one. */
public interface ClientAppSession extends ClientSession {
  ClientId getClientId();
}
