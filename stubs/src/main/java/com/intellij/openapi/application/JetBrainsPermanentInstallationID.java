package com.intellij.openapi.application;

import java.util.UUID;

/**
 * Host stand-in: the id of this installation. The system property {@code idea.installation.id} names it; without it
 * the launcher makes one random id per run.
 */
public final class JetBrainsPermanentInstallationID {
  private static final String GENERATED = UUID.randomUUID().toString();

  private JetBrainsPermanentInstallationID() {}

  public static String get() {
    return System.getProperty("idea.installation.id", GENERATED);
  }
}
