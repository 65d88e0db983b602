/*
 * Supplies the welcome-screen chat component for a project when the AI manager service exists and
 * the project's AI state is ready or unknown. updates emits Unit each time that availability
 * flips, so the caller knows to call createComponent again.
 */
package com.intellij.llmInstaller.ds.ide

import com.intellij.dataspell.ide.impl.welcome.DSWelcomeScreenCustomizer
import com.intellij.dataspell.llm.DataSpellAIManager
import com.intellij.llmInstaller.ds.ide.DSAiUtils.AiState
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceOrNull
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import javax.swing.JComponent

class DSWelcomeScreenCustomizerImpl: DSWelcomeScreenCustomizer {
  /**
   * A null state also counts as available, so the chat can show before any state is known.
   */
  private fun isChatAvailable(state: AiState?) = (state == AiState.READY) || state == null
  override fun createComponent(project: Project, prev: JComponent?): JComponent? {
    val aiState = project.service<DsAiStateService>().state
    val aiService = serviceOrNull<DataSpellAIManager>()

    if (aiService != null && isChatAvailable(aiState.value)) {
      // An existing component is returned as is; a new DSMiniChat is built only when prev is null.
      return prev ?: DSMiniChat(project, aiService).component
    }
    return null
  }

  override fun updates(project: Project): Flow<Unit> {
    val aiState = project.service<DsAiStateService>().state
    // signal an update each time chat availability flips
    return aiState
      .map { isChatAvailable(it) }
      .distinctUntilChanged()
      .map {
        // Only the change matters to listeners, so the Boolean is dropped.
        Unit
      }
  }
}
