/*
 * Packages the initial-sync completion notice as a suspending function of a CoroutineScope that
 * captures only the sync API.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServicePerformInitialSyncClosure4(
  private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi,
) : suspend (CoroutineScope) -> Unit {
  /**
   * Ignores the scope; each call sends the completion notice again.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    fileBasedSettingsSyncApi.onInitialSyncCompleted()
  }
}
