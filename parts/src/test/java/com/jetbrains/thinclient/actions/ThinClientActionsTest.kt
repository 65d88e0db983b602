package com.jetbrains.thinclient.actions

import com.intellij.codeInsight.lookup.HostLookup
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.platform.split.connection.impl.state.ConnectionState
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import com.jetbrains.thinclient.actions.connection.GuestDropConnectionForShortTimeInternalAction
import host.Host
import host.HostEditors
import host.Launcher
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.time.Duration.Companion.milliseconds

class ThinClientActionsTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the register action stops at the hidden licence lookups`() {
    val project = Host.openProject(dir)
    Host.shown.clear()
    assertFalse(Launcher.perform(project, "RegisterAction"))
    assertTrue(Host.shown.any { it.contains("hidden member") }, Host.shown.toString())
  }

  @Test
  fun `dropping the connection for a while terminates the wire and disables the connection until the time is up`() {
    Host.openProject(dir)
    val transport = LifetimeDefinition()
    val session = FrontendAppSession(Protocol("test", Serializers(), Identities(IdKind.Client), SynchronousScheduler, null, transport)) {
      transport.terminate()
    }
    FrontendAppSession.current = session
    try {
      GuestDropConnectionForShortTimeInternalAction.disableConnectionForSpecifiedDuration(300.milliseconds)
      Thread.sleep(100)
      assertTrue(ConnectionState.Instance.disabled.value)
      assertFalse(session.connected.value)
      assertTrue(session.isDisposed)
      Thread.sleep(500)
      assertFalse(ConnectionState.Instance.disabled.value)
    }
    finally {
      FrontendAppSession.current = null
    }
  }

  @Test
  fun `the latency report counts the completions made since the project opened`() {
    val project = Host.openProject(dir)
    java.nio.file.Files.writeString(dir.resolve("a.txt"), "text")
    val lookup = HostLookup(HostEditors.open(project, "a.txt")!!, project, listOf(LookupElementBuilder.create("text")))
    LookupManager.getInstance(project).setActiveLookup(lookup)
    lookup.refreshUi()
    Host.shown.clear()
    assertTrue(Launcher.perform(project, "ThinClientCompletionLatencyReportAction"))
    assertTrue(Host.shown.any { it.contains("1 completions, average") }, Host.shown.toString())
  }
}
