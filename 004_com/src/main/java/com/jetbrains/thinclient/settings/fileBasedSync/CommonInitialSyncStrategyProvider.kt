/*
 * Picks an initial sync strategy by comparing local and remote file bytes: a match needs nothing,
 * otherwise empty local content deletes on the backend and anything else copies there.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import java.util.Arrays

internal object CommonInitialSyncStrategyProvider : InitialSyncStrategyProvider {
  override fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy {
    if (Arrays.equals(snapshot.localContent, snapshot.remoteContent)) {
      // local and remote content already match
      return InitialSyncStrategy.NOT_REQUIRED
    }
    // Reached only when the contents differ, so with empty local content the remote side holds
    // bytes.
    return if (snapshot.localContent.isEmpty()) {
      InitialSyncStrategy.DELETE_ON_BACKEND
    }
    else {
      InitialSyncStrategy.COPY_TO_BACKEND
    }
  }
}
