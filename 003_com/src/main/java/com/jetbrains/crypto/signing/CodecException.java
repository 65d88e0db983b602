package com.jetbrains.crypto.signing;

/** A licence server response failed its signature or freshness check. */
public class CodecException extends Exception {
  // The guard value the checks read before they verify a response; present once the package is loaded.
  private static final String MARKER = "";

  public CodecException(String message) {
    super(message);
  }

  static String marker() {
    return MARKER;
  }
}
