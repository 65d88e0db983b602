package com.intellij.ide.gdpr;

import com.intellij.openapi.application.PathManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Host stand-in: the user agreements, kept in the config folder: the accepted version of each in
 * {@code agreements/<id>.accepted}, the latest text the licence server sent in {@code agreements/<id>.html}.
 */
public final class EndUserAgreement {
  private EndUserAgreement() {}

  private static Path file(String agreementId, String extension) {
    return PathManager.getConfigDir().resolve("agreements").resolve(agreementId + extension);
  }

  public static Version getAcceptedVersion(String agreementId) {
    try {
      Path accepted = file(agreementId, ".accepted");
      return Files.exists(accepted) ? Version.fromString(Files.readString(accepted)) : Version.UNKNOWN;
    }
    catch (IOException e) {
      return Version.UNKNOWN;
    }
  }

  public static void updateContent(String agreementId, String text) {
    try {
      Path content = file(agreementId, ".html");
      Files.createDirectories(content.getParent());
      Files.writeString(content, text);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
