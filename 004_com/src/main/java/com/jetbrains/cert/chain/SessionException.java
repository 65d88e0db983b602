package com.jetbrains.cert.chain;

/** A certificate chain that the verifier could not accept. */
public class SessionException extends Exception {
  public SessionException(CertChainVerifier verifier, String message) {
    super(message);
  }
}
