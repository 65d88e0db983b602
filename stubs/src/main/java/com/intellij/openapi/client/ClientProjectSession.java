package com.intellij.openapi.client;

import com.intellij.openapi.project.Project;

/** Host stand-in: a client's session in one project. */
public interface ClientProjectSession extends ClientSession {
  Project getProject();
}
