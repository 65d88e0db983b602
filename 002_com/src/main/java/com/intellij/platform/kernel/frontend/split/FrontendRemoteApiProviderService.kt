package com.intellij.platform.kernel.frontend.split

/** Chooses how the frontend's remote API is served; one choice is whether JSON files are patched remotely. */
object FrontendRemoteApiProviderService {
  @Volatile
  private var remotePatchesForJsonFiles = false

  fun useRemotePatchesForJsonFilesOnFrontend(): Boolean = remotePatchesForJsonFiles

  fun setUseRemotePatchesForJsonFilesOnFrontend(use: Boolean) {
    remotePatchesForJsonFiles = use
  }
}
