package com.jetbrains.thinclient.document.requests

import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rdclient.requests.FrontendSimpleRequest

/** Asks the backend to save its settings when the frontend saves its own. */
class FrontendSaveSettingsRequest(private val forceSavingAllSettings: Boolean,
                                  private val forceExecuteImmediately: Boolean) : FrontendSimpleRequest() {
  override fun debugDescription(): String = "save settings"
  override fun createModel(): RdSaveSettingsRequest = RdSaveSettingsRequest(forceSavingAllSettings, forceExecuteImmediately)
}
