package com.intellij.ide.license

import com.intellij.ide.reporting.ComponentHost
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.util.Date

class AssetFileStoreTest {
  @TempDir
  lateinit var dir: File

  @Test
  fun `the key store stops at its hidden string table before it touches the key file`() {
    val keyFile = File(dir, "product.key")
    assertThrows(ExceptionInInitializerError::class.java) {
      AssetFileStore('a', object : ComponentHost {}, Date(), null, null, keyFile.path, 0, 'b', "product")
    }
    assertFalse(keyFile.exists())
  }
}
