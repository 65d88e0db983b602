package com.intellij.go.linter.fmt

import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage

/** Whether Go files are formatted with `golangci-lint fmt` when they are saved. */
@State(name = "GoLinterFmtOnSave", storages = [Storage("golinter.xml")])
class GoLinterFmtOnSaveSettings : SimplePersistentStateComponent<GoLinterFmtOnSaveState>(GoLinterFmtOnSaveState()) {
  var enabledOnSave: Boolean
    get() = state.enabledOnSave
    set(value) {
      state.enabledOnSave = value
    }
}
