/*
 * Picks the initial sync action for one settings file by comparing its local and remote bytes.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import java.util.Arrays

object CommonInitialSyncStrategyProvider : InitialSyncStrategyProvider {
  override fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy =
    if (Arrays.equals(snapshot.localContent, snapshot.remoteContent)) {
      InitialSyncStrategy.NOT_REQUIRED
    }
    else {
      // Contents differ here, so an empty local file maps to deletion on the backend.
      if (snapshot.localContent.size == 0) {
        InitialSyncStrategy.DELETE_ON_BACKEND
      }
      else {
        InitialSyncStrategy.COPY_TO_BACKEND
      }
    }
}
