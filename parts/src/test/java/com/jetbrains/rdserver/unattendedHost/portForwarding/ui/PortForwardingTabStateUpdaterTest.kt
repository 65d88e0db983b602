package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

class PortForwardingTabStateUpdaterTest {
  @Test
  fun `the updater stops at its hidden string table`() {
    assertThrows(ExceptionInInitializerError::class.java) { PortForwardingTabStateUpdater(Lifetime.Eternal, PortForwardingTabState()) }
  }
}
