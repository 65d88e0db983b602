package com.jetbrains.thinclient.settings.fileBasedSync

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CommonInitialSyncStrategyProviderTest {
  @Test
  fun `the initial sync copies, deletes or skips a settings file`() {
    fun strategy(local: String, remote: String) =
      CommonInitialSyncStrategyProvider.getStrategy(SettingsFileSnapshot("editor.xml", local.toByteArray(), remote.toByteArray()))
    assertEquals(InitialSyncStrategy.NOT_REQUIRED, strategy("<a/>", "<a/>"))
    assertEquals(InitialSyncStrategy.COPY_TO_BACKEND, strategy("<a/>", "<b/>"))
    assertEquals(InitialSyncStrategy.COPY_TO_BACKEND, strategy("<a/>", ""))
    assertEquals(InitialSyncStrategy.DELETE_ON_BACKEND, strategy("", "<b/>"))
  }
}
