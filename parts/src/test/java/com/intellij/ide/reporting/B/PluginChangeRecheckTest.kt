package com.intellij.ide.reporting.B

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class PluginChangeRecheckTest {
  @Test
  fun `the plugin-change listener of the licence model stops at its hidden lookups`() {
    val error = assertThrows(IllegalStateException::class.java) { nE(0L, null) }
    assertEquals("hidden member", error.message)
  }
}
