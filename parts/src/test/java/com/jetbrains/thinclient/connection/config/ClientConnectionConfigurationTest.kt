package com.jetbrains.thinclient.connection.config

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ClientConnectionConfigurationTest {
  @Test
  fun `the connection settings stop at their hidden string table`() {
    // The first load fails in the initializer; any later one as a missing class
    assertThrows<LinkageError> { ClientConnectionConfiguration.delayBetweenConnectionRetry }
  }
}
