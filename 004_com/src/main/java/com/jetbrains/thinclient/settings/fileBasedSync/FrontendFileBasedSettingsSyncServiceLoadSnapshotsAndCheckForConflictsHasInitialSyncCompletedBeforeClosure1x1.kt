/*
 * Wraps one suspending query to the sync API as a block taking a CoroutineScope, answering whether
 * an initial sync has already completed.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.CoroutineScope

internal class FrontendFileBasedSettingsSyncServiceLoadSnapshotsAndCheckForConflictsHasInitialSyncCompletedBeforeClosure1x1(
  private val fileBasedSettingsSyncApi: FileBasedSettingsSyncApi
) : suspend (CoroutineScope) -> Boolean {
  override suspend fun invoke(scope: CoroutineScope): Boolean {
    // The scope is ignored, and the Boolean comes straight from the API call.
    return fileBasedSettingsSyncApi.hasInitialSyncCompletedBefore()
  }
}
