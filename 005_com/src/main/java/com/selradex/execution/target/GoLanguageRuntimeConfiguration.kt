/*
 * Holds the Go runtime settings for an execution target and converts them to and from a
 * serializable MyState for persistence. getState copies the four fields and both volume settings
 * into a fresh MyState, and loadState copies them back, turning missing strings into empty ones.
 */
package com.selradex.execution.target

import com.intellij.execution.target.LanguageRuntimeConfiguration
import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.PersistentStateComponent

class GoLanguageRuntimeConfiguration : LanguageRuntimeConfiguration(GoLanguageRuntimeType.TYPE_ID), PersistentStateComponent<GoLanguageRuntimeConfiguration.MyState> {
  var goBinaryPath: String = ""
  var goPath: String = ""
  var goVersion: String = ""
  var isMusl: Boolean = false


  override fun getState(): MyState {
    val state = MyState()
    // The binary path is persisted under the goRoot key, so loadState must read it back from
    // goRoot.
    state.goRoot = goBinaryPath
    state.goPath = goPath
    state.goVersion = goVersion
    state.isMusl = isMusl
    saveInState(GoLanguageRuntimeType.PROJECT_SOURCES_VOLUME) { state.projectSourcesVolume = it }
    saveInState(GoLanguageRuntimeType.COMPILED_EXECUTABLES_VOLUME) { state.compiledExecutablesVolume = it }
    return state
  }

  override fun loadState(state: MyState) {
    goBinaryPath = state.goRoot ?: ""
    goPath = state.goPath ?: ""
    goVersion = state.goVersion ?: ""
    // Compares with true so that a missing stored flag reads as false.
    isMusl = state.isMusl == true
    loadVolumeState(GoLanguageRuntimeType.PROJECT_SOURCES_VOLUME, state.projectSourcesVolume)
    loadVolumeState(GoLanguageRuntimeType.COMPILED_EXECUTABLES_VOLUME, state.compiledExecutablesVolume)
  }

  class MyState : BaseState() {
    var goRoot by string()
    var goPath by string()
    var goVersion by string()
    var isMusl by property(false)
    var projectSourcesVolume by property<VolumeState>()
    var compiledExecutablesVolume by property<VolumeState>()
  }
}
