/*
 * Persisted setting that controls whether golangci-lint fmt runs on save; it is off by default.
 */
package com.intellij.go.linter.fmt

import com.intellij.openapi.components.BaseState

class GoLinterFmtOnSaveState : BaseState() {
    var enabledOnSave by property(false)
}
