package com.jetbrains.cert.core.crypto.rsa.spec.impl;

import java.math.BigInteger;
import java.security.spec.RSAPublicKeySpec;

/** An RSA public key by its modulus and public exponent; the key parts name the hidden lookups of its users. */
public class RsaKeySpec extends RSAPublicKeySpec {
  public RsaKeySpec(char keyHigh, boolean isPrivate, BigInteger modulus, int keyMiddle, BigInteger exponent, int keyLow) {
    super(modulus, exponent);
  }
}
