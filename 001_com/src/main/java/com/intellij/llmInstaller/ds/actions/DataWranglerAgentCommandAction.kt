/*
 * Adds a Data Wrangler command that runs the data-transformation agent through the DataSpell AI
 * manager, or shows the AI hub popup when that manager is not registered. Both the availability
 * check and the action look up the manager as an application service, and what they do depends on
 * whether it is present. The action does its work on the EDT, inside the coroutine scope of the
 * project's DataWranglerService.
 */
package com.intellij.llmInstaller.ds.actions

import com.intellij.dataWrangler.impl.service.DataWranglerService
import com.intellij.dataWrangler.llm.DWCommandAction
import com.intellij.dataspell.llm.DataSpellAIManager
import com.intellij.dataspell.llm.DataSpellAIManager.DataSpellAgentTypeExternal
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.llmInstaller.ds.DataSpellLLMInstallerBundle
import com.intellij.llmInstaller.ui.hub.AIHubPopupAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.ui.awt.AnchoredPoint
import com.intellij.util.PlatformUtils
import javax.swing.Icon
import javax.swing.JComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DataWranglerAgentCommandAction : DWCommandAction {
  override val name: String
    get() = DataSpellLLMInstallerBundle.message("data.wrangler.transform.with.ai.command.action.name")

  override val icon: Icon
    get() = LLMIcons.Previous.AiAssistantColored

  private val agentType: DataSpellAgentTypeExternal
    get() = DataSpellAgentTypeExternal.TRANSFORM_DATA

  override fun isAvailable(project: Project): Boolean {
    val service = ApplicationManager.getApplication()?.getService(DataSpellAIManager::class.java)
    // If the application or the manager service is absent, availability falls back to whether the
    // running IDE is DataSpell, so the command can still show there and lead to the hub popup.
    return service?.isDataSpellAgentAvailable(project, agentType) ?: PlatformUtils.isDataSpell()
  }

  override fun perform(actionEvent: AnActionEvent) {
    // Without a project there is no DataWranglerService scope to launch in, so the action silently
    // does nothing.
    val project = actionEvent.project ?: return
    val service: DataSpellAIManager? = ApplicationManager.getApplication()?.getService(DataSpellAIManager::class.java)

    val dataWranglerService = project.service<DataWranglerService>()
    // The coroutine is tied to the project-level service's scope, so it follows that service's
    // lifetime rather than the action event's.
    dataWranglerService.coroutineScope.launch(Dispatchers.EDT) {
      if (service != null) {
        service.invokeDataSpellAgent(project, agentType)
      }
      else {
        // The hub popup is shown from a separate EDT coroutine in the same service scope.
        project.service<DataWranglerService>().coroutineScope.launch(Dispatchers.EDT) {
          // The popup is anchored to the Swing component that raised the input event; if the event
          // has no JComponent source, the coroutine returns and nothing is shown.
          val component = actionEvent.inputEvent?.component as? JComponent ?: return@launch
          // Both the default anchor and the component point use the left edge, so the popup opens
          // beside the command's control.
          val popupParams = PopupShowOptionsBuilder()
            .withDefaultPopupAnchor(AnchoredPoint.Anchor.LEFT)
            .withComponentPoint(AnchoredPoint(AnchoredPoint.Anchor.LEFT, component))
          AIHubPopupAction.showHubPopup(actionEvent, popupParams)
        }
      }
    }
  }
}
