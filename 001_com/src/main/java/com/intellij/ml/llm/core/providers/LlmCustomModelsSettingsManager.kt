package com.intellij.ml.llm.core.providers

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Which model the user chose for the editor, and whether the AI Assistant runs in local mode (with local models
 * only). Every change is announced on [settingsUpdatedFlow].
 */
@Service(Service.Level.APP)
class LlmCustomModelsSettingsManager {
  private val updates = MutableSharedFlow<Unit>(extraBufferCapacity = 16)

  val settingsUpdatedFlow: SharedFlow<Unit> get() = updates

  var editorModelId: ThirdPartyLLMProfileId? = null
    set(value) {
      field = value
      updates.tryEmit(Unit)
    }

  var isLocalModeEnabled: Boolean = false
    set(value) {
      field = value
      updates.tryEmit(Unit)
    }

  companion object {
    fun getInstance(): LlmCustomModelsSettingsManager = service()
  }
}
