package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import host.Host
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class FrontendFileBasedSettingsSyncServiceTest {
  @TempDir
  lateinit var dir: Path

  @Test
  fun `the initial sync copies changed files to the backend, deletes the ones the frontend lacks and then completes`() = runBlocking {
    Host.openProject(dir)
    val api = FileBasedSettingsSyncApi.getInstance()
    api.backendFiles["same.xml"] = "<a/>".toByteArray()
    api.backendFiles["changed.xml"] = "<old/>".toByteArray()
    api.backendFiles["gone.xml"] = "<b/>".toByteArray()
    FrontendFileBasedSettingsSyncService.getInstance().performInitialSync(listOf(
      SettingsFileSnapshot("same.xml", "<a/>".toByteArray(), "<a/>".toByteArray()),
      SettingsFileSnapshot("changed.xml", "<new/>".toByteArray(), "<old/>".toByteArray()),
      SettingsFileSnapshot("gone.xml", ByteArray(0), "<b/>".toByteArray()),
    ))
    assertArrayEquals("<a/>".toByteArray(), api.backendFiles["same.xml"])
    assertArrayEquals("<new/>".toByteArray(), api.backendFiles["changed.xml"])
    assertFalse("gone.xml" in api.backendFiles)
    assertTrue(api.hasInitialSyncCompletedBefore())
  }
}
