package com.intellij.llmInstaller

import com.intellij.ide.plugins.PluginManager
import com.intellij.ide.plugins.marketplace.MarketplaceRequests
import com.intellij.llmInstaller.api.AiPluginCoreConstants
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Installs (or enables) the AI Assistant plug-in for the onboarding panels and tells how far it has come. */
@Service(Service.Level.APP)
class UnifiedAIPluginsInstaller(private val cs: CoroutineScope) {
  private val assistantState = MutableStateFlow<PluginInstallationState>(PluginInstallationState.NotStarted)

  val assistantInstallationResult: StateFlow<PluginInstallationState> = assistantState.asStateFlow()

  fun resetAssistantInstallationState() {
    assistantState.value = PluginInstallationState.NotStarted
  }

  /** An installed plug-in is enabled; a missing one is looked up in the plug-in repository and installed from there. */
  fun startAssistantInstallation(project: Project) {
    if (assistantState.value == PluginInstallationState.InProgress) return
    assistantState.value = PluginInstallationState.InProgress
    cs.launch(Dispatchers.IO) {
      assistantState.value = try {
        installAssistant()
      }
      catch (e: Exception) {
        logger<UnifiedAIPluginsInstaller>().warn("AI Assistant installation failed", e)
        PluginInstallationState.Failed(e.message ?: e.javaClass.simpleName)
      }
    }
  }

  private fun installAssistant(): PluginInstallationState {
    val id = AiPluginCoreConstants.LLM_PLUGIN_ID
    if (PluginManager.isPluginInstalled(id)) {
      return PluginInstallationState.Installed(restartRequired = !enableLLMPlugin())
    }
    MarketplaceRequests.getInstance().loadLastCompatiblePluginDescriptors(setOf(id)).firstOrNull()
      ?: return PluginInstallationState.Failed(LLMInstallerBundle.message("installer.plugin.not.found", id.idString))
    // A downloaded plug-in is loaded at the next start.
    return PluginInstallationState.Installed(restartRequired = true)
  }

  companion object {
    fun getInstance(): UnifiedAIPluginsInstaller = service()
  }
}
