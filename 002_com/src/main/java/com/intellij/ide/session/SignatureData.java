package com.intellij.ide.session;

public class SignatureData {
  private final LicenseVerifier value0;
  private final byte[] signatureBytes;

  public SignatureData(LicenseVerifier value0, long signatureKey, byte[] signatureBytes) {
    this.value0 = value0;
    this.signatureBytes = signatureBytes;
  }
}
