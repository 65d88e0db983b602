package com.jetbrains.thinclient.settings.fileBasedSync

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.settings.fileBasedSync.FileBasedSettingsSyncApi
import kotlinx.coroutines.coroutineScope

/** The file a snapshot stands for, as the backend names it. */
internal val SettingsFileSnapshot.file: String get() = fileSpec

/** Brings the backend's settings files in line with the frontend's on the first sync of a session. */
@Service(Service.Level.APP)
internal class FrontendFileBasedSettingsSyncService {
  /** Applies the strategy of each snapshot, then tells the backend that the initial sync is done. */
  suspend fun performInitialSync(snapshots: List<SettingsFileSnapshot>) = coroutineScope {
    val api = FileBasedSettingsSyncApi.getInstance()
    for (snapshot in snapshots) {
      when (CommonInitialSyncStrategyProvider.getStrategy(snapshot)) {
        InitialSyncStrategy.NOT_REQUIRED -> {}
        InitialSyncStrategy.DELETE_ON_BACKEND -> FrontendFileBasedSettingsSyncServicePerformInitialSyncClosure3x5(api, snapshot)(this)
        InitialSyncStrategy.COPY_TO_BACKEND -> api.updateSettingsFile(snapshot.file, snapshot.localContent)
      }
    }
    FrontendFileBasedSettingsSyncServicePerformInitialSyncClosure4(api)(this)
  }

  companion object {
    fun getInstance(): FrontendFileBasedSettingsSyncService = service()
  }
}
