/*
 * Builds a transparent panel with a logo, slots for buttons and top content, a list of AI
 * features, a stretching spacer and a bottom slot, all inside a scroll pane drawn over a
 * background image pinned to the bottom-right corner. Choosing a feature or the general guide
 * swaps the whole content for a welcome panel. That panel's back action removes it and wraps the
 * same DSL panel, built once at construction, in a new scroll pane. Callers fill the placeholders
 * after construction, and a callback lets them adjust each welcome panel before it is shown.
 */
package com.intellij.llmInstaller.ui

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.api.AiPluginCoreConstants
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import com.intellij.llmInstaller.ui.welcome.AIAssistantWelcomeExtension
import com.intellij.llmInstaller.ui.welcome.AIAssistantWelcomeLogger
import com.intellij.llmInstaller.ui.welcome.BaseWelcomePanel
import com.intellij.llmInstaller.ui.welcome.FeatureWelcomePanel
import com.intellij.llmInstaller.ui.welcome.NavigationType
import com.intellij.llmInstaller.ui.welcome.WelcomeFeatureSelectedAction
import com.intellij.llmInstaller.ui.welcome.createShortDiscoverAI
import com.intellij.llmInstaller.ui.welcome.features.WelcomeFeatureDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.DslComponentProperty
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Placeholder
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.VerticalComponentGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.ui.dsl.gridLayout.UnscaledGapsY
import java.awt.BorderLayout
import java.awt.Graphics
import javax.swing.Icon
import javax.swing.JEditorPane
import javax.swing.JPanel
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class AiaActivationPlaceholderPanel(private val project: Project, private val configureFeatureWelcomePanel: (BaseWelcomePanel) -> Unit = {}) : JPanel(BorderLayout()) {

  // Plain data class for suggestion items
  data class ActivateSuggestion(val icon: Icon, val text: String)

  companion object {
    /**
     * Shown only when the welcome extension reports it is unavailable; otherwise the extension
     * supplies its own feature list.
     */
    val activateSuggestions = listOf(
      ActivateSuggestion(LLMIcons.Login.FeatureContext, LLMInstallerBundle.message("panel.activate.suggestion.enjoy.ai.features")),
      ActivateSuggestion(LLMIcons.Login.FeatureComment, LLMInstallerBundle.message("panel.activate.suggestion.ask.anything")),
      ActivateSuggestion(LLMIcons.Login.FeatureCodeBlock, LLMInstallerBundle.message("panel.activate.suggestion.generate.code")),
      ActivateSuggestion(LLMIcons.Login.FeatureAnswer, LLMInstallerBundle.message("panel.activate.suggestion.explain.errors")),
      ActivateSuggestion(LLMIcons.Login.FeatureDocs, LLMInstallerBundle.message("panel.activate.suggestion.generate.commit.messages"))
    )
  }

  // Assigned while createPanel builds the DSL tree, so all three placeholders are set by the time
  // the constructor returns.
  lateinit var topPlaceholder: Placeholder
    private set
  lateinit var buttonsPlaceholder: Placeholder
    private set
  lateinit var bottomPlaceholder: Placeholder
    private set
  val title: JEditorPane? = null

  // Properties initialize in declaration order, so this runs before the init block, which needs
  // the panel when resetContent wraps it.
  private val panel = createPanel()

  init {
    isOpaque = false
    resetContent()
  }

  // The icon is painted before super.paint so child components draw over it. Its offset puts its
  // bottom-right corner at the panel's: with width 400 and icon width 150, x is 250.
  override fun paint(g: Graphics?) {
    val bottomIcon = LLMInstallerAIAssistantBranding.ToolwindowBackground
    bottomIcon.paintIcon(this, g, -bottomIcon.iconWidth + width, height - bottomIcon.iconHeight)

    super.paint(g)
  }

  // Opens the general guide: a null descriptor, index -1 and this class as the logged location.
  fun showWelcomeFeatureDescriptor() {
    showWelcomeFeatureDescriptor(null, -1, this.javaClass, NavigationType.DIRECT)
  }

  // Called at startup and on each return from a welcome panel. Because the same panel is
  // rewrapped, anything already put into the placeholders stays in place.
  private fun resetContent() {
    panel.isOpaque = false

    val wrapperPanel = WrapperPatch(panel, 300)
    wrapperPanel.isOpaque = false

    val scrollPane = ScrollPaneFactory.createScrollPane(wrapperPanel, true) as JBScrollPane
    scrollPane.setOverlappingScrollBar(true)
    scrollPane.isOpaque = false
    scrollPane.viewport.isOpaque = false

    add(scrollPane, BorderLayout.CENTER)
  }

  private fun Panel.createFeatureDescriptionsPanel() {
    // With the extension, one cell lists the features and routes clicks into
    // showWelcomeFeatureDescriptor, while its second callback opens the general guide.
    if (AIAssistantWelcomeExtension.extension.isAvailable()) {
      row {
        cell(createShortDiscoverAI(this@AiaActivationPlaceholderPanel, project, { feature, index, location, type ->
          showWelcomeFeatureDescriptor(feature, index, location, type)
        }, {
          showWelcomeFeatureDescriptor()
        }, false, 12)).align(AlignX.FILL)
      }.customize(UnscaledGapsY(bottom = 18))
    }
    else {
      for (suggestion in activateSuggestions) {
        row {
          icon(suggestion.icon)
            .gap(RightGap.SMALL)
            .applyToComponent { this.putClientProperty(DslComponentProperty.VERTICAL_COMPONENT_GAP, VerticalComponentGap.NONE) }
          text(suggestion.text, Int.MAX_VALUE)
        }
      }
      row {
        text(LLMInstallerBundle.message("panel.activate.all.features", AiPluginCoreConstants.landingPlansAugmented))
      }.customize(UnscaledGapsY(bottom = 18))
    }
  }

  private fun createPanel(): DialogPanel = panel {
    contentWithBanner {
      row {
        icon(LLMInstallerAIAssistantBranding.LogoFull)
      }.customize(UnscaledGapsY(bottom = 48))

      row {
        buttonsPlaceholder = placeholder().align(AlignX.FILL).customize(UnscaledGaps(bottom = 20))
      }

      row {
        topPlaceholder = placeholder().align(AlignX.FILL)
      }.customize(UnscaledGapsY(bottom = 35))

      createFeatureDescriptionsPanel()

      // This empty row is the only resizable one, so it takes the spare height and pushes the
      // bottom placeholder down to the panel's lower edge.
      row {
        label("").customize(UnscaledGaps.EMPTY)
      }.resizableRow()

      row {
        bottomPlaceholder = placeholder().align(AlignX.FILL)
      }
    }
  }

  // A null descriptor opens the discover guide and logs a guide opening; otherwise it logs the
  // feature, index and navigation type and opens that feature's page.
  private fun showWelcomeFeatureDescriptor(featureDescriptor: WelcomeFeatureDescriptor?, index: Int,
                                           location: Class<*>, navigationType: NavigationType) {
    val featureWelcomePanel: BaseWelcomePanel
    if (featureDescriptor == null) {
      AIAssistantWelcomeLogger.logWelcomeGuideOpened(location)
      featureWelcomePanel = AIAssistantWelcomeExtension.extension.createDiscoverAI(project)
    }
    else {
      AIAssistantWelcomeLogger.logFeatureDescriptionOpened(location, featureDescriptor, index, navigationType)
      val featurePanel = FeatureWelcomePanel(project, featureDescriptor, index)
      // Set before init so the page is ready for the jump to the full guide, which logs the
      // feature page as the location.
      featurePanel.onDiscoverAll = Runnable { showWelcomeFeatureDescriptor(null, -1, featurePanel.javaClass, NavigationType.DIRECT) }
      featurePanel.init()
      featureWelcomePanel = featurePanel
    }

    // Clears the scroll pane or the previous welcome panel, so only one view is ever shown.
    removeAll()

    // Returning logs the close with the same descriptor, null for the guide, then rebuilds the
    // default view.
    featureWelcomePanel.onBack = Runnable {
      AIAssistantWelcomeLogger.logCloseClicked(featureWelcomePanel.javaClass, featureDescriptor)
      removeAll()
      resetContent()
      revalidate()
      repaint()
    }
    // Picking another feature from inside a welcome panel comes back here, replacing that panel
    // with a new one.
    featureWelcomePanel.onFeatureSelected = WelcomeFeatureSelectedAction(this::showWelcomeFeatureDescriptor)
    // Runs after onBack and onFeatureSelected are set, so the caller sees both callbacks and may
    // replace them.
    configureFeatureWelcomePanel(featureWelcomePanel)
    // With no constraint, BorderLayout places the panel in its centre, as resetContent does with
    // the scroll pane.
    add(featureWelcomePanel)
    revalidate()
    repaint()
  }
}
