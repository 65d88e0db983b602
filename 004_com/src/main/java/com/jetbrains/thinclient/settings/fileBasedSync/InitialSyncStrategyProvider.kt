package com.jetbrains.thinclient.settings.fileBasedSync

/** Decides how the first settings sync handles a settings file. */
internal interface InitialSyncStrategyProvider {
  fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy
}
