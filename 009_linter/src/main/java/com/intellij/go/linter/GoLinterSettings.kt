package com.intellij.go.linter

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.toNioPathOrNull
import java.nio.file.Path

/**
 * Project settings of the linter: concurrency, fast-only mode, the custom config file and the linters and formatters
 * chosen in the settings page. [goLinterExe] is the legacy place of the executable path, moved to
 * [GoLinterExecutableService] once by the settings tracker.
 */
@State(name = "GoLinterSettings", storages = [Storage("golinter.xml")])
class GoLinterSettings : SimplePersistentStateComponent<GoLinterSettings.SettingsState>(SettingsState()) {
  class SettingsState : BaseState() {
    var goLinterExe by string()
    var concurrency by property(Runtime.getRuntime().availableProcessors())
    var fastOnly by property(false)
    var useCustomConfigFile by property(false)
    var customConfigFile by string()
    var linterSelected by property(false)
    var enabledLinters by list<String>()
    var enabledFormatters by property(mutableListOf("gofmt"))
  }

  var goLinterExe: String?
    get() = state.goLinterExe
    set(value) {
      state.goLinterExe = value
    }

  var concurrency: Int
    get() = state.concurrency
    set(value) {
      state.concurrency = value
    }

  var fastOnly: Boolean
    get() = state.fastOnly
    set(value) {
      state.fastOnly = value
    }

  var useCustomConfigFile: Boolean
    get() = state.useCustomConfigFile
    set(value) {
      state.useCustomConfigFile = value
    }

  var customConfigFile: Path?
    get() = state.customConfigFile?.toNioPathOrNull()
    set(value) {
      state.customConfigFile = value?.toString()
    }

  /** True when the linters chosen differ from the binary's default set; [enabledLinters] applies only then. */
  var linterSelected: Boolean
    get() = state.linterSelected
    set(value) {
      state.linterSelected = value
    }

  var enabledLinters: MutableList<String>
    get() = state.enabledLinters
    set(value) {
      state.enabledLinters = value
    }

  var enabledFormatters: MutableList<String>
    get() = state.enabledFormatters
    set(value) {
      state.enabledFormatters = value
    }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): GoLinterSettings = project.service()
  }
}
