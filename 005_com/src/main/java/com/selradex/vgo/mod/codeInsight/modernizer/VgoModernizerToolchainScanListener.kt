package com.selradex.vgo.mod.codeInsight.modernizer

import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkVersion
import com.selradex.vgo.sdk.VgoToolchainService
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/**
 * Listener that tracks active toolchain scans and updates the Modernizer toolchain tracker.
 *
 * The newly installed/switched SDK is propagated through [scanFinished] to
 * [VgoModernizerToolchainScanTracker.onScanFinished].
 */
class VgoModernizerToolchainScanListener(private val project: Project) : VgoToolchainService.ToolchainScanListener {
  override fun scanStarted(module: Module, requiredVersion: String) {
    // The required version arrives as text and is parsed here so the tracker compares parsed
    // versions only.
    VgoModernizerToolchainScanTracker.getInstance(project).onScanStarted(module, GoSdkVersion.fromText(requiredVersion))
  }

  override fun scanFinished(module: Module, newSdk: GoSdk?) {
    // A null SDK means the scan produced nothing; the tracker still clears the scan entry.
    VgoModernizerToolchainScanTracker.getInstance(project).onScanFinished(module, newSdk)
  }
}
