package com.jetbrains.collections.proxy

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class LicenseClientTest {
  @Test
  fun `the licence server client stops at its hidden members before any request is made`() {
    val error = assertThrows<IllegalStateException> {
      LicenseClient.validateKey('a', 1, "key", 2, "user", "host", 3, "build", 4L)
    }
    assertTrue(error.message!!.startsWith("hidden member"), error.message)
    assertThrows<IllegalStateException> { LicenseClient.obtainTrial("a", "b", 1, "c", 2L, emptyList<Any>(), null, 3L) }
  }
}
