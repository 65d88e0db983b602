package com.jetbrains.cert.chain

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class CertChainVerifierTest {
  @Test
  fun `the certificate chain check stops at its hidden string table before it accepts anything`() {
    // the verifier's string table is empty: the class fails as it loads, so no chain gets through
    assertThrows<ExceptionInInitializerError> { CertChainVerifier(null).buildAndVerifyChain(ByteArray(0), emptyList<Any>(), false, 0L) }
  }
}
