/*
 * Sorts the AI plugin's readiness into three states. A synchronous check covers installation, the
 * privacy agreement and the project AI setting. A suspend check adds account and license
 * conditions. A flow re-runs the full check whenever license, plugin-load or project AI settings
 * change.
 */
package com.intellij.llmInstaller.ds.ide

import com.intellij.dataspell.ide.impl.welcome.getPluginLoadedStateFlow
import com.intellij.dataspell.llm.DataSpellAIManager
import com.intellij.llmInstaller.AILicenseState
import com.intellij.llmInstaller.Agreement
import com.intellij.llmInstaller.InstallationState
import com.intellij.llmInstaller.JBAccountInfoUtils
import com.intellij.llmInstaller.LLMPluginInstallationState
import com.intellij.llmInstaller.api.AiPluginCoreConstants
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

object DSAiUtils {

  enum class AiState {
    /**
     * AI plugin is not installed or not enabled
     */
    NO_PLUGIN,

    /**
     * Plugin is installed, but is not activated.
     * It could happen if agreement (AI disclaimer)
     * was not accepted or if there is no license.
     */
    NOT_ACTIVATED,

    /**
     * AI features are ready for use
     */
    READY,
  }

  /**
   * Returns a state only when a cheap check already decides it. Null means the caller must still
   * run the account and license checks in getAiPluginState.
   */
  fun getAiPluginStateFast(project: Project?): AiState? {
    if (LLMPluginInstallationState != InstallationState.ENABLED) return AiState.NO_PLUGIN
    if (!Agreement.isAiPrivacyPolicyAccepted(Agreement.getDocumentName())) return AiState.NOT_ACTIVATED
    // A null project skips this check. A missing application or service counts as disabled,
    // because anything but true fails.
    if (project != null && ApplicationManager.getApplication()?.getService(DataSpellAIManager::class.java)?.isAiEnabled(project) != true) return AiState.NOT_ACTIVATED
    return null
  }

  suspend fun getAiPluginState(project: Project?): AiState {
    getAiPluginStateFast(project)?.let { return it }

    if (JBAccountInfoUtils.isJbaAuthRequired()) return AiState.NOT_ACTIVATED
    // Either license code alone is enough to pass.
    if (hasNoLicense("AIF") && hasNoLicense("AIP")) return AiState.NOT_ACTIVATED

    return AiState.READY
  }

  /**
   * Each upstream emission triggers a full re-check; the emitted values themselves are ignored.
   * With a null project, only the license and plugin flows drive it.
   */
  fun getAiPluginStateFlow(project: Project?): Flow<AiState> {
    val pluginStateFlow = getPluginLoadedStateFlow(AiPluginCoreConstants.LLM_PLUGIN_ID)
    val aiSettingsFlow = if (project == null) emptyFlow() else
      ApplicationManager.getApplication()?.getService(DataSpellAIManager::class.java)?.isAiEnabledFlow(project) ?: emptyFlow()

    return merge(AILicenseState, pluginStateFlow, aiSettingsFlow)
      .map { getAiPluginState(project) }
  }
}
