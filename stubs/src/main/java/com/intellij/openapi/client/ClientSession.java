package com.intellij.openapi.client;

import com.intellij.codeWithMe.ClientId;

/** Host stand-in: the session of one client, of the application or of a project. */
public interface ClientSession {
  ClientId getClientId();
}
