/*
 * Supplies the AI link for Jupyter visualization cells: it runs the Lets-Plot EDA agent through
 * the DataSpell AI manager, or shows the AI hub popup when that manager is not registered. The
 * caller passes in the coroutine scope and the component that anchors the popup. Either path then
 * runs on the EDT inside that scope.
 */
package com.intellij.llmInstaller.ds.actions

import com.intellij.dataspell.jupyter.customCells.visualization.actions.OpenAiChatAction
import com.intellij.dataspell.llm.DataSpellAIManager
import com.intellij.dataspell.llm.DataSpellAIManager.DataSpellAgentTypeExternal
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.llmInstaller.ds.DataSpellLLMInstallerBundle
import com.intellij.llmInstaller.ui.hub.AIHubPopupAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.ui.awt.AnchoredPoint
import javax.swing.Icon
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VisualizationCellAiCommandAction : OpenAiChatAction {
  override val name: String
    get() = DataSpellLLMInstallerBundle.message("jupyter.visualization.cell.action.link")

  override val icon: Icon
    get() = LLMIcons.Previous.AiAssistantColored

  private val agentType: DataSpellAgentTypeExternal
    get() = DataSpellAgentTypeExternal.LETS_PLOT_EDA

  /**
   * The scope and the component come from the caller, so the coroutine's lifetime and the popup's
   * position are both set by the cell UI that invokes this.
   */
  override fun perform(anActionEvent: AnActionEvent, scope: CoroutineScope, component: JComponent) {
    // Without a project the agent cannot be invoked, so nothing happens.
    val project = anActionEvent.project ?: return
    val service = ApplicationManager.getApplication()?.getService(DataSpellAIManager::class.java)
    // The manager is looked up before launching, and the coroutine only uses the reference it
    // captured.
    scope.launch(Dispatchers.EDT) {
      if (service != null) {
        service.invokeDataSpellAgent(project, agentType)
      }
      else {

        // The popup is centered on the supplied component through both the default anchor and the
        // component point.
        val popupParams = PopupShowOptionsBuilder()
          .withDefaultPopupAnchor(AnchoredPoint.Anchor.CENTER)
          .withComponentPoint(AnchoredPoint(AnchoredPoint.Anchor.CENTER, component))
        AIHubPopupAction.showHubPopup(anActionEvent, popupParams)
      }
    }
  }
}
