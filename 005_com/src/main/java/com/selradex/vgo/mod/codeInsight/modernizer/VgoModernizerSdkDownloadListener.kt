package com.selradex.vgo.mod.codeInsight.modernizer

import com.selradex.sdk.GoSdk
import com.selradex.sdk.download.SdkDownloadListener
import com.intellij.openapi.project.ProjectManager

/**
 * Listener that tracks Go SDK manual downloads and updates the Modernizer toolchain tracker
 * of every open project.
 *
 * The downloaded SDK is propagated to [VgoModernizerToolchainScanTracker.onDownloadFinished].
 */
class VgoModernizerSdkDownloadListener : SdkDownloadListener {
  override fun downloadStarted(version: String) {
    // Downloads are application-wide, so every open project's tracker learns of them, including
    // projects that never asked for this version.
    ProjectManager.getInstance().openProjects.forEach { project ->
      VgoModernizerToolchainScanTracker.getInstance(project).onDownloadStarted(version)
    }
  }

  override fun downloadFinished(version: String, downloadedSdk: GoSdk?) {
    // Each tracker fires callbacks waiting on this version; a null SDK is still passed on so
    // waiters are released.
    ProjectManager.getInstance().openProjects.forEach { project ->
      VgoModernizerToolchainScanTracker.getInstance(project).onDownloadFinished(version, downloadedSdk)
    }
  }
}
