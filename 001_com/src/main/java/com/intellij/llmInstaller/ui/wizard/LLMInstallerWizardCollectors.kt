package com.intellij.llmInstaller.ui.wizard

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.PluginInstallationState
import com.intellij.llmInstaller.api.AILicenseState
import com.intellij.llmInstaller.ui.wizard.LLMInstallerWizardPanel.AiAvailabilityState
import com.intellij.llmInstaller.ui.wizard.LLMInstallerWizardPanel.State
import com.intellij.openapi.application.EDT
import com.intellij.ui.dsl.builder.Row
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import javax.swing.JEditorPane

/**
 * Whether the assistant may be installed: the organisation's AI service decides when one manages the IDE
 * ([enterpriseAiEnabled] not null), else the IDE's licence; an unknown licence is still being checked.
 */
internal fun aiAvailabilityCombiner(): suspend (AILicenseState, Boolean?) -> AiAvailabilityState = { license, enterpriseAiEnabled ->
  when {
    enterpriseAiEnabled == true -> AiAvailabilityState.AIE_ENABLED
    enterpriseAiEnabled == false -> AiAvailabilityState.AIE_DISABLED
    license == AILicenseState.AI_ENABLED -> AiAvailabilityState.AVAILABLE
    license == AILicenseState.AI_DISABLED -> AiAvailabilityState.UNAVAILABLE
    else -> AiAvailabilityState.VALIDATING
  }
}

/**
 * Shows what the availability allows while the panel is at its start: the organisation's banners when AI is
 * disabled, else the install button with a comment on the user's access.
 */
internal fun aiAvailabilityCollector(
  componentForCommentOrErrorMessage: JEditorPane?,
  parentDisposable: LLMInstallerWizardPanel,
  organizationDisabledAiRow: Row,
  organizationDisabledViaServicesAiRow: Row,
  installButtonRow: Row,
): FlowCollector<AiAvailabilityState> = FlowCollector { availability ->
  val atStart = parentDisposable.state.value == State.BEGIN
  organizationDisabledAiRow.visible(atStart && availability == AiAvailabilityState.UNAVAILABLE)
  organizationDisabledViaServicesAiRow.visible(atStart && availability == AiAvailabilityState.AIE_DISABLED)
  installButtonRow.visible(atStart && !parentDisposable.isAiDisabled(availability))
  componentForCommentOrErrorMessage?.text = when (availability) {
    AiAvailabilityState.VALIDATING -> LLMInstallerBundle.message("panel.activate.free.trial.checking.access")
    AiAvailabilityState.AVAILABLE -> LLMInstallerBundle.message("panel.activate.license.includes.ai")
    AiAvailabilityState.AIE_ENABLED -> LLMInstallerBundle.message("panel.activate.organization.provides.ai")
    else -> ""
  }
}

/** Follows the installation: done when the plug-in is installed, an error with its message when it failed. */
internal fun assistantInstallationCollector(panel: LLMInstallerWizardPanel): FlowCollector<PluginInstallationState> = FlowCollector { result ->
  withContext(Dispatchers.EDT) {
    when (result) {
      is PluginInstallationState.Installed -> panel.state.value = State.SUCCESS
      is PluginInstallationState.Failed -> {
        panel.progressState.text = result.message
        panel.state.value = State.ERROR
      }
      else -> {}
    }
  }
}

/** While the front end is still taking over the installed plug-ins, the panel says so instead of being done. */
internal fun pendingInstallationsCollector(panel: LLMInstallerWizardPanel): FlowCollector<Boolean> = FlowCollector { pending ->
  val state = panel.state.value
  if (pending && (state == State.INSTALLING || state == State.SUCCESS)) {
    panel.progressState.text = LLMInstallerBundle.message("panel.wizard.syncing.frontend")
    panel.state.value = State.SYNCING_FRONTEND
  }
  else if (!pending && state == State.SYNCING_FRONTEND) {
    panel.state.value = State.SUCCESS
  }
}
