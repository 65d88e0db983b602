package com.intellij.ide.reporting.D

import com.intellij.ide.reporting.D.n.a
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class LicenceDialogsTest {
  @Test
  fun `the licence dialogs stop at their hidden string tables`() {
    val handler = object : H {}
    assertThrows(ExceptionInInitializerError::class.java) { C(0L, a(), handler) }
    assertThrows(ExceptionInInitializerError::class.java) { M(handler, 0L) }
  }
}
