/*
 * Wraps deletion of one snapshot's settings file as a suspending function of a CoroutineScope,
 * capturing the sync API and the snapshot.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServicePerformInitialSyncClosure3x5(
  private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi,
  private val snapshot: SettingsFileSnapshot,
) : suspend (CoroutineScope) -> Unit {
  /**
   * The scope argument is unused; only the captured snapshot's file decides what is deleted.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    fileBasedSettingsSyncApi.deleteSettingsFile(snapshot.file)
  }
}
