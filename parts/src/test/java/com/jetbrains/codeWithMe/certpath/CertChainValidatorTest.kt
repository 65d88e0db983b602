package com.jetbrains.codeWithMe.certpath

import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

// Both jobs of the part hide their strings and members: they stop at the first hidden one, and never pass.
class CertChainValidatorTest {
  @Test
  fun `building a path stops at the hidden strings and hands back no result`() {
    val validator = CertChainValidator(listOf(byteArrayOf(1, 2, 3)))
    var result: CertPathResult? = null
    assertThrows<Throwable> { result = validator.buildPath(byteArrayOf(4, 5, 6), emptyList(), true) }
    assertNull(result)
  }

  @Test
  fun `the licence token check refuses every token`() {
    assertThrows<Throwable> { LicenseToken("a.b.c.d") }
    assertThrows<Throwable> { LicenseToken("a.b.c.d", true) }
    assertThrows<Throwable> { LicenseToken.findMatching("a.b.c.d", listOf("a")) }
  }
}
