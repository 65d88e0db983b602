package com.jetbrains.codeWithMe.certpath;

import org.bouncycastle.jcajce.provider.asymmetric.rsa.DigestSignatureSpi;

/**
 * Checks a licence token's signature: it takes the signer's public key, accumulates the signed bytes
 * and verifies the signature over them (RSA with SHA-256).
 */
final class PathAccumulator extends DigestSignatureSpi.SHA256 {
}
