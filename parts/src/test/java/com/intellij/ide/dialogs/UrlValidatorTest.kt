package com.intellij.ide.dialogs

import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UrlValidatorTest {
  @Test
  fun `a URL needs a protocol the JDK knows and a host`() {
    val validator = UrlValidator()
    assertTrue(validator.isValidUrl("https://licence.example.test:8443/path?q=1", 0))
    assertTrue(validator.isValidUrl("ftp://files.example.test", 7))
    assertFalse(validator.isValidUrl(null, 0))
    assertFalse(validator.isValidUrl("", 0))
    assertFalse(validator.isValidUrl("licence.example.test", 0))
    assertFalse(validator.isValidUrl("unknown://host", 0))
    assertFalse(validator.isValidUrl("file:/tmp/key", 0))
  }
}
