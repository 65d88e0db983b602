/*
 * Supplies the cloud completion pieces of the settings page through the Kotlin UI DSL. The
 * controls are bound straight to the mutable state of CloudCompletionSettings, so resetting or
 * applying the panel reads or writes that state. Whether unified model mode is enabled is read
 * once, when the policy rows are built, and it shapes both the offered policies and the shown
 * value. Activation follows the Grazie auth state as a flow. Local model queries and navigation
 * are passed on to helper objects.
 */
package com.intellij.ml.llm.completion.cloud.settings

import com.intellij.icons.AllIcons
import com.intellij.ml.inline.completion.impl.configuration.MLUnifiedModelSettings
import com.intellij.ml.inline.completion.impl.configuration.ui.CloudCompletionSettingsUI
import com.intellij.ml.llm.completion.cloud.CloudCompletionBundle
import com.intellij.ml.llm.completion.cloud.CloudCompletionLocalModelUtils
import com.intellij.ml.llm.core.AIAssistantBranding
import com.intellij.ml.llm.core.providers.LlmCustomModelsSettingsManager
import com.intellij.ml.llm.core.settings.LLMConfigurableUtils
import com.intellij.ml.llm.grazie.auth.GrazieAuthFacade
import com.intellij.ml.llm.grazie.auth.GrazieAuthState
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.MutableProperty
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.RowsRange
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.comboBox
import com.intellij.ui.dsl.listCellRenderer.textListCellRenderer
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.event.HyperlinkEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CloudCompletionSettingsUIImpl(scope: CoroutineScope) : CloudCompletionSettingsUI {

  /**
   * Sharing starts eagerly, and the seed value comes from the current auth state, so readers see a
   * correct value even before the first emission is mapped.
   */
  override val isActivateFlow: StateFlow<Boolean> = GrazieAuthFacade.getInstance().authState
    .map { it is GrazieAuthState.Authenticated }
    .stateIn(scope, SharingStarted.Eagerly, GrazieAuthFacade.getInstance().authState.value is GrazieAuthState.Authenticated)

  override fun Panel.displayCloudCompletionPolicyRow(scope: CoroutineScope): RowsRange {
    return rowsRange {
      // Read once per build, so switching unified mode changes the combo items only when the panel
      // is built again.
      val unifiedModeEnabled = MLUnifiedModelSettings.getInstance().isEnabled

      row {
        label(CloudCompletionBundle.message("cloud.completion.policy.label"))

        // The item list and the bound property get the same flag, so the value shown is always one
        // of the items offered.
        baseCompletionFrequencyMode(this@row, unifiedModeEnabled).bindItem(
          policyProperty(unifiedModeEnabled),
        )
      }

      row {
        comment(CloudCompletionBundle.message("cloud.completion.policy.comment"))
      }
    }
  }

  override fun Panel.displayCloudCompletionIndicatorRow(scope: CoroutineScope): Row {
    return row {
      // Bound to the property reference, so reset copies completionIndicator into the checkbox and
      // apply writes the checkbox back.
      baseCompletionIndicatorCheckBox(this@row).bindSelected(CloudCompletionSettings.getInstance().state::completionIndicator)
    }
  }

  override fun Row.displayCloudCompletionActivationLinkRow(scope: CoroutineScope): Cell<JEditorPane> {
    // Only ACTIVATED hyperlink events navigate, and hover enter and exit events are ignored. The
    // source component anchors the settings navigation, so a click with no input event or no
    // JComponent source is dropped.
    return text(CloudCompletionBundle.message("cloud.completion.activation.link"), action = {
      if (it.eventType != HyperlinkEvent.EventType.ACTIVATED) return@text
      val component = it.inputEvent?.source as? JComponent ?: return@text
      navigateToThirdPartyConfigurable(component)
    })
  }

  private fun baseCompletionIndicatorCheckBox(
    panel: Row,
  ): Cell<JBCheckBox> {
    return with(panel) {
      // The checkbox cell is kept and returned so that callers bind to it, while the icons
      // appended after it are only decoration.
      val checkBox = checkBox(CloudCompletionBundle.message("settings.checkbox.enable.completion.indicator.feature"))
        .gap(RightGap.SMALL)
        .comment(CloudCompletionBundle.message("settings.checkbox.enable.completion.indicator.description"))
      icon(AIAssistantBranding.Logo16Colored)
        .gap(RightGap.SMALL)
      icon(AllIcons.General.Beta)
      checkBox
    }
  }

  private fun baseCompletionFrequencyMode(
    panel: Row,
    unifiedModeEnabled: Boolean,
  ): Cell<ComboBox<CloudCompletionPolicy>> {
    // In unified mode Focused is hidden, which leaves Balanced and Creative. Otherwise every entry
    // is offered in declaration order.
    val items = if (unifiedModeEnabled) listOf(CloudCompletionPolicy.Balanced, CloudCompletionPolicy.Creative) else CloudCompletionPolicy.entries
    val cell = panel.comboBox(
      items,
      textListCellRenderer { getDisplayName(it ?: return@textListCellRenderer null) },
    )
      .gap(RightGap.SMALL)
    return cell
  }

  private fun policyProperty(unifiedModelEnabled: Boolean): MutableProperty<CloudCompletionPolicy?> {
    val state = CloudCompletionSettings.getInstance().state
    return MutableProperty({
      val stored = state.policy
      // For example, with a stored Focused and unified mode on, the combo shows Balanced. The
      // stored value changes only if apply writes the selection back.
      if (unifiedModelEnabled && stored == CloudCompletionPolicy.Focused) CloudCompletionPolicy.Balanced else stored
    }, { newValue ->
      if (newValue != null) {
        state.policy = newValue
      }
    })
  }

  private fun getDisplayName(displayName: CloudCompletionPolicy): String {
    // The when is exhaustive over the three entries, so adding an entry stops compilation here
    // until it gets a name.
    return when (displayName) {
      CloudCompletionPolicy.Creative -> CloudCompletionBundle.message("cloud.completion.policy.creative.name")
      CloudCompletionPolicy.Balanced -> CloudCompletionBundle.message("cloud.completion.policy.balanced.name")
      CloudCompletionPolicy.Focused -> CloudCompletionBundle.message("cloud.completion.policy.focused.name")
    }
  }

  override fun navigateToThirdPartyConfigurable(component: JComponent) {
    LLMConfigurableUtils.openThirdPartyAiProvidersConfigurable(component)
  }

  override fun isLocalModelSelected(): Boolean = CloudCompletionLocalModelUtils.isLocalModelSelected()

  override fun isFullLineChosenAsLocalModel(): Boolean = CloudCompletionLocalModelUtils.isSelectedLocalModelFullLine()

  override fun isLocalModelSettingUpdated(): Flow<Unit> {
    // This emits when custom model settings change, so callers can check the local model selection
    // again.
    return LlmCustomModelsSettingsManager.getInstance().settingsUpdatedFlow
  }

  override fun Panel.displayAllowCompletionInCodeComments(): Row {
    return row {
      checkBox(CloudCompletionBundle.message("cloud.completion.comments.enabled.checkbox"))
        .bindSelected(CloudCompletionSettings.getInstance().state::allowCompletionInComments)
    }
  }
}
