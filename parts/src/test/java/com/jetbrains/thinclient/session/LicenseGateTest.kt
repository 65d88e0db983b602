package com.jetbrains.thinclient.session

import com.intellij.ide.session.LicenseVerifier
import com.intellij.platform.kernel.frontend.split.ClientCausalityRequestInterceptor
import com.jetbrains.thinclient.diagnostics.ThinClientLogProvider
import com.jetbrains.thinclient.fingerprint.ThinClientSession
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.URI
import java.util.Date

// The licence checks and the connection stay closed: each stops at its hidden string tables, and no key passes.
class LicenseGateTest {
  private fun stopsAtHiddenTables(block: () -> Unit) {
    val error = assertThrows<Throwable> { block() }
    assertTrue(error is ExceptionInInitializerError || error is NoClassDefFoundError, error.toString())
  }

  @Test
  fun `a licence key is not verified`() = stopsAtHiddenTables {
    LicenseVerifier("product", "key", 'a', 0, Date(), 'b', Date())
  }

  @Test
  fun `the guest session and the connection stop at their hidden tables`() {
    stopsAtHiddenTables { runBlocking { ThinClientSession("host", URI("tcp://127.0.0.1:1")).connect() } }
    stopsAtHiddenTables { ClientSessionManager.toString() }
    stopsAtHiddenTables { ClientCausalityRequestInterceptor.toString() }
    // the log provider names its entries with hidden strings too
    stopsAtHiddenTables { ThinClientLogProvider().getAdditionalLogFiles(null) }
  }
}
