/*
 * Builds the AI hub popup content shown when the assistant is not installed: an enable button, a
 * restart status row, two alternative description blocks, a terms comment and the supplied action
 * group. The enable button closes the popup and runs enableAction. It stays visible only while the
 * installer's assistant installation result is NotStarted. Which description block is visible
 * follows AIHubNotInstalledManager.aifActivationAvailable. That value is applied once at
 * construction and then re-applied from the flow while actionGroupContent is showing. Property
 * initializers run before init, so every lateinit is already assigned when init calls
 * setupContentUI, updates the manager and starts listening.
 */
package com.intellij.llmInstaller.ui.hub.states

import com.intellij.icons.AllIcons
import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.PluginInstallationState
import com.intellij.llmInstaller.UnifiedAIPluginsInstaller
import com.intellij.llmInstaller.api.AiPluginCoreConstants
import com.intellij.llmInstaller.ui.hub.AIHubNotInstalledManager
import com.intellij.llmInstaller.ui.promo2.isJunieAvailable
import com.intellij.llmInstaller.ui.visibleWhileShowingIf
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.DslComponentProperty
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RowsRange
import com.intellij.ui.dsl.builder.VerticalComponentGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.ui.popup.WizardPopup
import com.intellij.util.ui.launchOnShow
import kotlinx.coroutines.flow.MutableStateFlow
import org.jetbrains.annotations.ApiStatus
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JEditorPane

@ApiStatus.Internal
class AIHubNotInstalled(
  project: Project,
  val popup: WizardPopup,
  private val enableAction: Runnable,
  private val actionGroupContent: JComponent,
) : AIHubBase() {
  /**
   * All four are assigned inside the panel builder during dialogPanel initialization, and both
   * description ranges are set in either branch below.
   */
  private lateinit var enableButton: JButton
  private lateinit var errorText: JEditorPane
  private lateinit var freeAvailableDescription: RowsRange
  private lateinit var commonDescription: RowsRange

  private val dialogPanel = panel {
    titleWithIcon()

    val buttonText = LLMInstallerBundle.message("ai.hub.enable.button")
    // A null value shows neither icon, false shows the error icon and true shows the green
    // checkmark.
    val isRestart = MutableStateFlow<Boolean?>(null)

    row {
      enableButton = hubDefaultButton(buttonText) {
        Disposer.dispose(popup)
        enableAction.run()
      }.visibleWhileShowingIf("AiHub.enable.button", UnifiedAIPluginsInstaller.getInstance().assistantInstallationResult) { it is PluginInstallationState.NotStarted }
        .component
    }.bottomGap(BottomGap.NONE)

    row {
      icon(AllIcons.General.Error).align(AlignY.TOP).visibleWhileShowingIf("AiHub.error", isRestart) { it == false }
      icon(AllIcons.General.GreenCheckmark).visibleWhileShowingIf("AiHub.check", isRestart) { it == true }

      // The text starts empty. While the pane is showing, observeRestartError runs with this pane
      // and the isRestart flow.
      errorText = text("").component.apply {
        launchOnShow("AIHubNotInstalled.error") {
          observeRestartError(this@apply, isRestart)
        }
      }
    }.bottomGap(BottomGap.SMALL)

    // Both ranges are always built, and updateDescription keeps exactly one of them visible. Junie
    // availability only picks which message texts they hold.
    if (isJunieAvailable()) {
      freeAvailableDescription = singleDescription(LLMInstallerBundle.message("ai.hub.not.installed.free.and.junie.description"))
      commonDescription = singleDescription(LLMInstallerBundle.message("ai.hub.not.installed.no.free.and.junie.description"))
    } else {
      freeAvailableDescription = singleDescription(LLMInstallerBundle.message("ai.hub.not.installed.free.and.no.junie.description"))
      commonDescription = singleDescription(LLMInstallerBundle.message("ai.hub.not.installed.no.free.and.no.junie.description"))
    }

    row {
      // The terms comment receives the same buttonText as the enable button, so it names the label
      // the user actually clicks.
      comment(LLMInstallerBundle.message(
          "ai.hub.not.installed.tos.comment",
          buttonText,
          AiPluginCoreConstants.termsOfServiceUrl
      ))
    }

    separator()

    row {
      cell(actionGroupContent)
        .align(AlignX.FILL)
        .applyToComponent { putClientProperty(DslComponentProperty.VERTICAL_COMPONENT_GAP, VerticalComponentGap.NONE) }
    }
  }

  init {
    setupContentUI()
    // The manager is updated before listenDescription reads aifActivationAvailable for the first
    // time.
    AIHubNotInstalledManager.getInstance().update()

    listenDescription()
  }

  override fun getContent(): JComponent = dialogPanel

  override fun getPreferableFocusComponent(): JComponent = enableButton

  private fun listenDescription() {
    // Applies the current value synchronously, so the correct block is visible before the flow
    // starts collecting on show.
    updateDescription(AIHubNotInstalledManager.getInstance().aifActivationAvailable.value)

    actionGroupContent.launchOnShow("AIHubNotInstalled.description") {
      AIHubNotInstalledManager.getInstance().aifActivationAvailable.collect {
        updateDescription(it)
      }
    }
  }

  /**
   * True shows the free-activation block and hides the common one; false does the reverse.
   */
  fun updateDescription(aifActivationAvailable: Boolean) {
    freeAvailableDescription.visible(aifActivationAvailable)
    commonDescription.visible(!aifActivationAvailable)
  }

  /**
   * Splits the message on "<br>" and gives each piece its own row, with gaps of 2 above and below
   * and 6 on the left. For example, "A<br>B" yields two rows, and text without "<br>" yields one
   * row.
   */
  private fun Panel.singleDescription(description: String): RowsRange {
    return rowsRange {
      description.split("<br>").forEach {
        row {
          text(it).customize(UnscaledGaps(2, 6, 2))
        }
      }
    }
  }
}
