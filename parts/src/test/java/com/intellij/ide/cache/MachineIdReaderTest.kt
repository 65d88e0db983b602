package com.intellij.ide.cache

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class MachineIdReaderTest {
  @Test
  fun `the licence machine id stops at its hidden string table before it reads the machine`() {
    // the reader's string table is empty: the class fails as it loads, so no machine id is made
    assertThrows<ExceptionInInitializerError> { MachineIdReader.buildMachineId(1L, "serial") }
  }
}
