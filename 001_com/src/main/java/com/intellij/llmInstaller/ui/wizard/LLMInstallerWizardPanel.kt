/*
 * Builds the activation wizard for installing the AI assistant plugin. Rows show or hide according
 * to two state flows: `state` tracks installation progress and `aiAvailabilityState` tracks
 * whether AI may be used. `createTopPanel` creates the availability flow. `createButtonsPanel`
 * reads that flow, so `createTopPanel` must run first. `createButtonsPanel` then creates `state`,
 * builds the rows and starts coroutines in `panelScope` that feed availability, installer results
 * and pending plugin-sync installations into collectors. Every install path goes through
 * `onLLMStart`, which moves `state` to INSTALLING and starts the installer.
 */
package com.intellij.llmInstaller.ui.wizard

import com.intellij.icons.AllIcons
import com.intellij.ide.BrowserUtil
import com.intellij.llmInstaller.AILicenseState
import com.intellij.llmInstaller.Enterprise
import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.LlmInstallerStatistics
import com.intellij.llmInstaller.UnifiedAIPluginsInstaller
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import com.intellij.llmInstaller.createEditorNotification
import com.intellij.llmInstaller.pluginSync.LlmInstallerPluginSyncBackendService
import com.intellij.llmInstaller.ui.AIAssistantActivationPanel
import com.intellij.llmInstaller.ui.defaultStyle
import com.intellij.llmInstaller.ui.inlineBanner
import com.intellij.llmInstaller.ui.mediumSpaceAfter
import com.intellij.llmInstaller.ui.welcome.BaseWelcomePanel
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.EditorNotificationPanel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.AlignY
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.layout.predicate
import com.intellij.util.PlatformUtils
import com.intellij.util.ui.RestartDialogImpl
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.SwingConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class LLMInstallerWizardPanel(project: Project) : AIAssistantActivationPanel(project) {
  /**
   * Created in createButtonsPanel, so reading it before then throws
   * UninitializedPropertyAccessException. It is internal so that other code in the module, such as
   * the collectors handed this panel, can reach it.
   */
  internal lateinit var state: MutableStateFlow<State>

  /**
   * Created in createTopPanel with VALIDATING. It then receives values from the combined license
   * flows, or is fixed to COMMUNITY on Community Edition.
   */
  private lateinit var aiAvailabilityState: MutableStateFlow<AiAvailabilityState>

  private var btnInstall: JButton? = null
  /**
   * Holds the progress or error text under the buttons; onLLMStart writes the "installing" message
   * into it.
   */
  internal lateinit var progressState: JEditorPane

  override fun Panel.createTopPanel() {
    // Starting at VALIDATING keeps the spinner beside the install button visible until a real
    // availability value arrives.
    aiAvailabilityState = MutableStateFlow(AiAvailabilityState.VALIDATING)

    row {
      cell(createEditorNotification(LLMInstallerBundle.message("panel.activate.community.prompt", LLMInstallerAIAssistantBranding.Name),
                                    EditorNotificationPanel.Status.Info))
        .align(AlignX.FILL)
    }.visibleIf(aiAvailabilityState.predicate(panelScope) { it == AiAvailabilityState.COMMUNITY })
  }

  override fun Panel.createButtonsPanel() {
    state = MutableStateFlow(State.BEGIN)


    // This predicate re-evaluates only when `state` emits. It reads the availability value at that
    // moment, which is why the row is also passed to aiAvailabilityCollector.
    val organizationDisabledAiRow = row {
      inlineBanner(LLMInstallerBundle.message("panel.activate.organization.disabled.ai.assistant",
                                              LLMInstallerAIAssistantBranding.Name),
                   EditorNotificationPanel.Status.Warning).applyToComponent {
        addAction(LLMInstallerBundle.message("panel.activate.organization.disabled.ai.assistant.how.to.enable")) {
          LlmInstallerStatistics.logHowToEnableClicked()
          BrowserUtil.open("https://docs.example/aienable")
        }
        addAction(LLMInstallerBundle.message("panel.activate.organization.disabled.ai.assistant.install.plugin")) {
          // Installing despite the organization setting needs an explicit warning confirmation;
          // only a positive answer from ask starts the installation.
          if (MessageDialogBuilder.okCancel(
              LLMInstallerBundle.message("panel.activate.organization.disabled.ai.assistant.confirmation.title",
                                         LLMInstallerAIAssistantBranding.Name),
              LLMInstallerBundle.message("panel.activate.organization.disabled.ai.assistant.confirmation.text",
                                         LLMInstallerAIAssistantBranding.Name)
            )
              .asWarning()
              .yesText(LLMInstallerBundle.message("panel.activate.organization.disabled.ai.assistant.confirmation.button"))
              .ask(project)) {
            onLLMStart()
          }
        }
      }
    }.mediumSpaceAfter()
      .visibleIf(state.predicate(panelScope) { it == State.BEGIN && aiAvailabilityState.value == AiAvailabilityState.UNAVAILABLE })

    val organizationDisabledViaServicesAiRow = row {
      inlineBanner(LLMInstallerBundle.message("panel.activate.organization.disabled.ai.assistant.via.services",
                                              LLMInstallerAIAssistantBranding.Name),
                   EditorNotificationPanel.Status.Warning)
    }.mediumSpaceAfter()
      .visibleIf(state.predicate(panelScope) { it == State.BEGIN && aiAvailabilityState.value == AiAvailabilityState.AIE_DISABLED })

    // Captured by the row builder and handed to aiAvailabilityCollector. It first shows the
    // "checking access" comment.
    var installComment: JEditorPane? = null
    val installButtonRow = row {
      btnInstall = button(LLMInstallerBundle.message("panel.wizard.install")) {
        onLLMStart()
      }
        .defaultStyle()
        .component

      // The spinner shows only while availability is VALIDATING, so it hides once any final
      // availability value arrives.
      icon(AnimatedIcon.Default.INSTANCE).gap(RightGap.SMALL)
        .visibleIf(aiAvailabilityState.predicate(panelScope) { it == AiAvailabilityState.VALIDATING })

      installComment = comment(LLMInstallerBundle.message("panel.activate.free.trial.checking.access")).component
    }.mediumSpaceAfter()
      .visibleIf(state.predicate(panelScope) { it == State.BEGIN && !isAiDisabled(aiAvailabilityState.value) })

    // The progress row covers three states: a spinner for INSTALLING and SYNCING_FRONTEND, and an
    // error icon plus a retry link for ERROR.
    row {

      icon(AnimatedIcon.Default.INSTANCE)
        .visibleIf(state.predicate(panelScope) { it in listOf(State.INSTALLING, State.SYNCING_FRONTEND) })

      icon(AllIcons.General.Error)
        .align(AlignY.TOP)
        .visibleIf(state.predicate(panelScope) { it == State.ERROR })

      // Starts empty; resizableColumn lets long messages take the remaining width.
      progressState = text("").resizableColumn().component

      link(LLMInstallerBundle.message("LLMInstallerWizardPanel.try.again")) { onLLMStart() }
        .visibleIf(state.predicate(panelScope) { it == State.ERROR })
    }.mediumSpaceAfter()
      .resizableRow()
      .visibleIf(state.predicate(panelScope) { it in listOf(State.INSTALLING, State.SYNCING_FRONTEND, State.ERROR) })

    // Shown only in SUCCESS; the button asks for confirmation before restarting the IDE.
    row {
      button(LLMInstallerBundle.message("panel.wizard.restart.ide")) {
        LlmInstallerStatistics.logRestartClicked()
        RestartDialogImpl.restartWithConfirmation()
      }
        .defaultStyle()
        .gap(RightGap.SMALL)
      label(LLMInstallerBundle.message("panel.wizard.installed")).applyToComponent {
        icon = AllIcons.General.GreenCheckmark
        horizontalTextPosition = SwingConstants.RIGHT
      }
    }
      .mediumSpaceAfter()
      .visibleIf(state.predicate(panelScope) { it == State.SUCCESS })

    // Community Edition skips the license check entirely. COMMUNITY shows the top banner and keeps
    // the install row visible.
    if (PlatformUtils.isCommunityEdition()) {
      aiAvailabilityState.value = AiAvailabilityState.COMMUNITY
    }
    else {
      runAiAvailabilityStateUpdaterIn(panelScope)
    }

    // Collecting on the EDT with ModalityState.any() lets UI updates run even while a modal
    // dialog, such as the confirmation above, is open.
    panelScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      aiAvailabilityState.collect(
        aiAvailabilityCollector(
          componentForCommentOrErrorMessage = installComment,
          parentDisposable = this@LLMInstallerWizardPanel,
          organizationDisabledAiRow = organizationDisabledAiRow,
          organizationDisabledViaServicesAiRow = organizationDisabledViaServicesAiRow,
          installButtonRow = installButtonRow,
        )
      )
    }

    // Runs on panelScope's default context; the collector receives this panel so it can react to
    // installer results.
    panelScope.launch {
      UnifiedAIPluginsInstaller.getInstance().assistantInstallationResult.collect(assistantInstallationCollector(this@LLMInstallerWizardPanel))
    }

    // Pending installations from the plugin-sync backend are collected on the EDT under any
    // modality, like the availability flow.
    panelScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      service<LlmInstallerPluginSyncBackendService>().hasPendingInstallations.collect(
        pendingInstallationsCollector(this@LLMInstallerWizardPanel)
      )
    }
  }

  override fun Panel.createBottomPanel() {
    row {
      panel {
        row {
          icon(AllIcons.Toolwindows.ToolWindowCoverage)
            .align(AlignY.TOP)
            .gap(RightGap.SMALL)
          text(LLMInstallerBundle.message("panel.activate.foot.note"))
            .align(AlignY.TOP)
        }
      }.align(AlignY.BOTTOM)
    }.resizableRow()
  }

  override fun getDefaultComponent(): JComponent? {
    return null
  }

  /**
   * The welcome panel's install callback is set only while AI is not disabled and nothing has
   * started. The callback runs onBack before starting, so the welcome view closes first.
   */
  override fun configureFeatureWelcomePanel(panel: BaseWelcomePanel) {
    if (!isAiDisabled(aiAvailabilityState.value) && state.value == State.BEGIN) {
      panel.onInstallPlugin.set {
        panel.onBack?.run()
        onLLMStart()
      }
    }
  }

  /**
   * Once installation has begun, the welcome descriptor is no longer shown.
   */
  override fun showWelcomeFeatureDescriptor() {
    if (state.value == State.BEGIN) {
      super.showWelcomeFeatureDescriptor()
    }
  }

  /**
   * VALIDATING counts as not disabled, so the install row stays visible during the access check.
   */
  internal fun isAiDisabled(availability: AiAvailabilityState): Boolean {
    return availability == AiAvailabilityState.AIE_DISABLED || availability == AiAvailabilityState.UNAVAILABLE
  }

  private fun runAiAvailabilityStateUpdaterIn(cs: CoroutineScope) {
    cs.launch {
      // When Enterprise.aiStateFlow is null, a flow holding null stands in so combine still emits.
      // For example, a license emission combined with null goes through aiAvailabilityCombiner,
      // and the result is emitted into aiAvailabilityState.
      combine(AILicenseState, Enterprise.aiStateFlow ?: MutableStateFlow(null), aiAvailabilityCombiner()).collect(aiAvailabilityState)
    }
  }

  /**
   * Called from the install button, the confirmed banner action, the retry link and the welcome
   * panel callback. The installer's state is reset and the UI switches to INSTALLING before
   * startAssistantInstallation is called.
   */
  private fun onLLMStart() {
    UnifiedAIPluginsInstaller.getInstance().resetAssistantInstallationState()

    LlmInstallerStatistics.logInstallPluginClicked()
    progressState.text = LLMInstallerBundle.message("panel.wizard.installing")
    state.value = State.INSTALLING
    UnifiedAIPluginsInstaller.getInstance().startAssistantInstallation(project)
  }

  /**
   * BEGIN is the initial state, and most install entry points check for it before acting.
   */
  enum class State {
    BEGIN, SYNCING_FRONTEND, INSTALLING, ERROR, SUCCESS
  }

  /**
   * Only AIE_DISABLED and UNAVAILABLE count as disabled in isAiDisabled; every other value allows
   * installing.
   */
  enum class AiAvailabilityState {
    VALIDATING,
    AIE_ENABLED,
    AIE_DISABLED,
    AVAILABLE,
    UNAVAILABLE,
    COMMUNITY,
  }
}
