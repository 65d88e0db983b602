package com.selradex.vgo.mod.codeInsight.modernizer

import com.selradex.sdk.GoSdkVersion
import com.selradex.vgo.mod.psi.VgoFile
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.StoragePathMacros
import com.intellij.openapi.project.Project
import com.intellij.util.xmlb.annotations.Tag

import java.util.concurrent.TimeUnit

/**
 * Tracks version upgrade timestamps per go.mod file to support a grace period:
 * after upgrading `go` in go.mod, the Modernize UI stays visible for 30 days.
 *
 * The `shouldShowUI(file)` method encapsulates all eligibility logic:
 * - Checks version >= 1.26
 * - Checks grace period or records new upgrade
 *
 * The state is persisted to the workspace file via [PersistentStateComponent].
 */
@Service(Service.Level.PROJECT)
@com.intellij.openapi.components.State(name = "VgoModernizerVersionTracker", storages = [Storage(StoragePathMacros.WORKSPACE_FILE)])
class VgoModernizerVersionTracker : PersistentStateComponent<VgoModernizerVersionTracker.State> {
  private var myState = State()

  /**
   * Determines whether the "New in Go version" CodeVision entry should be shown for the given [file].
   *
   * Checks:
   * 1. The go.mod file's Go version is >= 1.26
   * 2. Either the version matches a recorded upgrade within the grace period, or a new upgrade is recorded
   *
   * @return true if the New in Go version code vision should be displayed
   */
  fun shouldShowUI(file: VgoFile): Boolean {
    val goVersionText = file.goVersion ?: return false
    val version = GoSdkVersion.fromText(goVersionText)
    // Older versions never show the entry and leave no record.
    if (!version.isAtLeast(GoSdkVersion.GO_1_26)) return false

    val virtualFile = file.virtualFile ?: return false
    val filePath = virtualFile.path ?: return false
    val existingUpgrade = myState.upgrades[filePath]

    // A record only counts if its version text equals the current one; e.g. changing go 1.26 to
    // 1.27 starts a fresh 30-day window.
    if (existingUpgrade != null && existingUpgrade.version == goVersionText) {
      // Example: a record made 31 days ago gives elapsed of about 2.68e9 ms, above 30 days
      // (2,592,000,000 ms), so false.
      val elapsed = System.currentTimeMillis() - existingUpgrade.upgradeTimestamp
      return elapsed < VISIBILITY_DURATION_MS
    }

    // First sighting, or a changed version, records now, so the call both decides and mutates
    // persisted state.
    myState.upgrades[filePath] = VersionUpgradeInfo(version = goVersionText, upgradeTimestamp = System.currentTimeMillis())
    return true
  }

  /**
   * Ends the grace period for the given [file]'s current Go version.
   *
   * The next [shouldShowUI] call for this file finds a record of this version whose grace period
   * is over, so the UI stays hidden until the version changes.
   */
  fun dismissUI(file: VgoFile) {
    val virtualFile = file.virtualFile ?: return
    val filePath = virtualFile.path ?: return
    // A record of the current version dated at time 0 is past the 30 days; removing the record
    // would make the next shouldShowUI record a fresh upgrade and show the entry again.
    myState.upgrades[filePath] = VersionUpgradeInfo(version = file.goVersion ?: return, upgradeTimestamp = 0L)
  }

  override fun getState(): State = myState

  override fun loadState(state: State) {
    myState = state
  }

  class State {
    @Tag("upgrades")
    var upgrades: MutableMap<String, VersionUpgradeInfo> = mutableMapOf()
  }

  /**
   * Defaults and mutable properties are required so XML deserialization can construct and fill it.
   */
  data class VersionUpgradeInfo(
    @Tag("version") var version: String = "",
    @Tag("timestamp") var upgradeTimestamp: Long = 0L,
  )

  companion object {
    private val VISIBILITY_DURATION_MS: Long = TimeUnit.DAYS.toMillis(30)

    @JvmStatic
    fun getInstance(project: Project): VgoModernizerVersionTracker = project.getService(VgoModernizerVersionTracker::class.java)
  }
}
