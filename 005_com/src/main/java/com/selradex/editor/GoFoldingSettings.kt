package com.selradex.editor

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.SettingsCategory
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage

/** Which Go regions the folding builder folds by default; set on the code folding settings page. */
@State(name = "GoFoldingSettings", storages = [Storage("editor.xml")], category = SettingsCategory.CODE)
class GoFoldingSettings : PersistentStateComponent<GoFoldingSettings> {
  var isOneLineErrorHandlingBlocks: Boolean = true
  var isOneLineReturns: Boolean = true
  var isOneLinePanics: Boolean = true
  var isOneLineReturnFunctions: Boolean = true
  var isOneLineCaseClauses: Boolean = true
  var isEmptyFunctions: Boolean = true
  var isEmptyStructOrInterfaceTypeDefs: Boolean = true
  var isFmtStrings: Boolean = true

  override fun getState(): GoFoldingSettings = this

  override fun loadState(state: GoFoldingSettings) {
    isOneLineErrorHandlingBlocks = state.isOneLineErrorHandlingBlocks
    isOneLineReturns = state.isOneLineReturns
    isOneLinePanics = state.isOneLinePanics
    isOneLineReturnFunctions = state.isOneLineReturnFunctions
    isOneLineCaseClauses = state.isOneLineCaseClauses
    isEmptyFunctions = state.isEmptyFunctions
    isEmptyStructOrInterfaceTypeDefs = state.isEmptyStructOrInterfaceTypeDefs
    isFmtStrings = state.isFmtStrings
  }

  companion object {
    @JvmStatic
    fun getInstance(): GoFoldingSettings = ApplicationManager.getApplication().getService(GoFoldingSettings::class.java)
  }
}
