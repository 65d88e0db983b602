package com.selradex.vgo.mod.codeInsight.modernizer

import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkVersion
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tracks active toolchain scans and manual SDK downloads for the Modernizer feature.
 *
 * The tracker keeps a map of module path to required version for active scans,
 * a set of versions currently being manually downloaded, and invalidates the
 * modernizer CodeVision provider whenever these change.
 *
 * ## Re-driving codeAnalysis
 *
 * On every change (including a finished scan or download), the tracker fires invokeLater
 * to restart the daemon via [com.intellij.codeInsight.daemon.DaemonCodeAnalyzer.restart].
 */
@Service(Service.Level.PROJECT)
class VgoModernizerToolchainScanTracker(private val project: Project) : Disposable {
  /**
   * Keyed by module file path, so a second scan for the same module replaces the first required
   * version.
   */
  private val activeScans = ConcurrentHashMap<String, GoSdkVersion>()
  private val activeManualDownloads = ConcurrentHashMap.newKeySet<GoSdkVersion>()
  /**
   * Callbacks are removed as a whole when their version is notified, so each fires at most once.
   */
  private val sdkReadyCallbacks = ConcurrentHashMap<GoSdkVersion, CopyOnWriteArrayList<SdkReadyCallback>>()

  internal fun onScanStarted(module: Module, requiredVersion: GoSdkVersion) {
    activeScans[module.moduleFilePath] = requiredVersion
    invalidateCodeVision()
  }

  internal fun onScanFinished(module: Module, newSdk: GoSdk?) {
    // Only a scan previously recorded for this module releases callbacks; a finish without a start
    // just invalidates.
    val version = activeScans.remove(module.moduleFilePath)
    if (version != null) notifySdkReady(version, newSdk)
    invalidateCodeVision()
  }

  internal fun onDownloadStarted(version: String) {
    activeManualDownloads.add(GoSdkVersion.fromText(version))
    invalidateCodeVision()
  }

  /**
   * Called when a manual SDK download finishes.
   * Notifies all SDK-ready callbacks registered for the downloaded version.
   */
  internal fun onDownloadFinished(version: String, downloadedSdk: GoSdk?) {
    // Must parse the same way as onDownloadStarted so the remove matches the added key.
    val majorVersion = GoSdkVersion.fromText(version)
    activeManualDownloads.remove(majorVersion)
    // Unlike scans, callbacks fire even if no start was seen for this version.
    notifySdkReady(majorVersion, downloadedSdk)
    invalidateCodeVision()
  }

  /**
   * Registers a callback to be invoked when a required version becomes available.
   * The callback is registered only if the version is indeed being scanned or downloaded.
   *
   * @param version version to wait for.
   * @param callback function to call with the ready SDK and required version.
   * @return true if the callback was registered (version is being scanned or downloaded); false otherwise.
   */
  @Synchronized
  fun registerSdkReadyCallback(version: GoSdkVersion, callback: SdkReadyCallback): Boolean {
    // Check and insert run under the same lock as notifySdkReady, so a callback cannot be added
    // after its version was already notified and then wait forever.
    if (!isScanningForVersion(version)) return false
    sdkReadyCallbacks.getOrPut(version) { CopyOnWriteArrayList() }.add(callback)
    return true
  }

  @Synchronized
  private fun notifySdkReady(version: GoSdkVersion, sdk: GoSdk?) {
    val callbacks = sdkReadyCallbacks.remove(version) ?: return
    callbacks.forEach { callback -> callback.onSdkReady(version, sdk) }
  }

  /** Returns true if any toolchain scan or manual download is currently active for the given version. */
  fun isScanningForVersion(requiredVersion: GoSdkVersion): Boolean {
    // Linear in the number of active scans, since values are searched rather than keys.
    if (activeScans.containsValue(requiredVersion)) return true
    return activeManualDownloads.contains(requiredVersion)
  }

  private fun invalidateCodeVision() {
    invalidateModernizerCodeVision(project)
  }

  override fun dispose() {
    activeScans.clear()
    activeManualDownloads.clear()
    sdkReadyCallbacks.clear()
  }

  companion object {
    fun getInstance(project: Project): VgoModernizerToolchainScanTracker = project.service()
  }
}
