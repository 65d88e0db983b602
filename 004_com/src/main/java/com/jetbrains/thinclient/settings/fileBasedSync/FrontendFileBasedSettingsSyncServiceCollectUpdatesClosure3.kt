/*
 * A suspending function object, run with a CoroutineScope, that subscribes to settings file
 * updates from the sync API and passes each one to a collector built around the service.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceCollectUpdatesClosure3(
  private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi,
  private val service: FrontendFileBasedSettingsSyncService
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The call suspends while updates are being collected, and the scope argument is not used.
    fileBasedSettingsSyncApi.getSettingsFileUpdates().collect(FrontendFileBasedSettingsSyncServiceCollectUpdatesClosure3x1(service))
  }
}
