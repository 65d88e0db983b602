package com.intellij.platform.frontend.split.connection

import host.Host
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.net.URI
import java.nio.file.Path

class SplitConnectionTest {
  @Test
  fun `session setup and the connection loop stop at their hidden string tables`(@TempDir dir: Path) {
    Host.openProject(dir)
    assertThrows<LinkageError> { FrontendSplitConnector.toString() }
    assertThrows<LinkageError> { SplitClientConnector("client", URI("tcp://127.0.0.1:5990"), 0L) }
  }
}
