package com.jetbrains.cert.chain;

/** A certificate of the chain that a revocation list names. */
public class RevokedCertificateException extends SessionException {
  public RevokedCertificateException(CertChainVerifier verifier, String message) {
    super(verifier, message);
  }
}
