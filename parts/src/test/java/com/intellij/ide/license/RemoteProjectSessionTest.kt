package com.intellij.ide.license

import com.intellij.ide.reporting.ComponentHost
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.function.BiConsumer

class RemoteProjectSessionTest {
  @TempDir
  lateinit var dir: File

  @Test
  fun `the licensed project session stops at its hidden string table`() {
    assertThrows(ExceptionInInitializerError::class.java) {
      RemoteProjectSession(object : ComponentHost {}, 0, "session", 0L, emptyList<Any>(), "title",
                           CompletableFuture.completedFuture(null), BiConsumer<Any, Any> { _, _ -> },
                           BiConsumer<Any, Any> { _, _ -> }, File(dir, "session.key"))
    }
  }
}
