/*
 * Builds the compact "discover AI" welcome panel with the Kotlin UI DSL. It has an optional
 * branded header, a column of disclosure buttons for the features chosen by the host IDE, and a
 * link to the full feature list. createShortDiscoverAI clears the project's ordered navigation
 * service before createFeaturesButtons registers each descriptor in list order. That way the index
 * each button hands to the selection callback matches the descriptor's position in the service. A
 * click reports the descriptor, that index, the class of the location component and
 * NavigationType.DIRECT.
 */
package com.intellij.llmInstaller.ui.welcome

import com.intellij.llmInstaller.JBADisplayName
import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.branding.LLMInstallerAIAssistantBranding
import com.intellij.llmInstaller.ui.welcome.features.AskAboutCodeDescriptor
import com.intellij.llmInstaller.ui.welcome.features.CodeGenerationDescriptor
import com.intellij.llmInstaller.ui.welcome.features.ExplainRuntimeErrorDescriptor
import com.intellij.llmInstaller.ui.welcome.features.GenerateCommitMessagesDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlAskInsightsDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlAttachSchemaDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlCorrectSyntaxDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlGenerateByNLRequestDescriptor
import com.intellij.llmInstaller.ui.welcome.features.WelcomeFeatureDescriptor
import com.intellij.llmInstaller.ui.welcome.features.WriteDocumentationDescriptor
import com.intellij.openapi.project.Project
import com.intellij.ui.components.DisclosureButton
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.EmptySpacingConfiguration
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.impl.DslComponentPropertyInternal
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.ui.dsl.gridLayout.UnscaledGapsY
import com.intellij.util.PlatformUtils
import com.intellij.util.ui.JBFont
import javax.swing.JComponent

fun createShortDiscoverAI(
  component: JComponent,
  project: Project,
  onFeatureSelected: WelcomeFeatureSelectedAction,
  onDiscoverAll: Runnable,
  showTopPanel: Boolean,
  topGap: Int = 20,
): JComponent {
  return panel {
    // When the branded header is hidden, a bold h3 title takes its place. It sits outside the
    // empty-spacing block, so it keeps the default row gaps.
    if (!showTopPanel) {
      row {
        text(LLMInstallerBundle.message("welcome.short.discover.title.features.title"))
          .applyToComponent { font = JBFont.h3().asBold() }
      }
    }
    customizeSpacingConfiguration(EmptySpacingConfiguration()) {
      if (showTopPanel) {
        row {
          icon(LLMInstallerAIAssistantBranding.Logo48Colored)
        }.customize(UnscaledGapsY(top = 30, bottom = 30))
        row {
          text(LLMInstallerBundle.message("welcome.short.discover.title", LLMInstallerAIAssistantBranding.Name))
            .applyToComponent { font = JBFont.h1() }
        }.customize(UnscaledGapsY(bottom = 8))
        row {
          val name = JBADisplayName
          // A blank display name selects the description message that takes no name argument.
          text(if (name.isBlank()) LLMInstallerBundle.message("welcome.short.discover.noname.description") else LLMInstallerBundle.message("welcome.short.discover.description", name))
            .applyToComponent { putClientProperty(DslComponentPropertyInternal.PREFERRED_COLUMNS_LABEL_WORD_WRAP, 10) }
        }
      }
      // This must run before createFeaturesButtons, because addFeature hands out the indices and
      // entries left over from an earlier build would shift them.
      WelcomeFeaturesOrderedNavigationService.getInstance(project).clearFeatures()

      // Passes showIcons and isHomeScreen as true, so the buttons are small, show icons and are
      // not stretched. With five descriptors and topGap 20, the first button gets a top gap of 20,
      // the last a bottom gap of 22, and every other button a bottom gap of 6.
      createFeaturesButtons(
        welcomeFeatureDescriptors(),
        true,
        topGap, 22,
        component,
        project,
        true,
        onFeatureSelected,
      )
    }
    row {
      link(LLMInstallerBundle.message("welcome.short.discover.link.discover.all.short")) {
        onDiscoverAll.run()
      }
    }
  }.also {
    // A non-opaque panel lets the parent's background show through.
    it.isOpaque = false
  }
}

private fun createDisclosureButton(isHomeScreen: Boolean): DisclosureButton {
  // The home screen uses the small variant, while other callers get the default size.
  return if (isHomeScreen) DisclosureButton.createSmallButton() else DisclosureButton()
}

fun Panel.createFeaturesButtons(
  featureDescriptors: List<WelcomeFeatureDescriptor>,
  showIcons: Boolean,
  topGap: Int,
  bottomGap: Int,
  location: JComponent,
  project: Project,
  isHomeScreen: Boolean = false,
  onFeatureSelected: WelcomeFeatureSelectedAction,
) {
  // Each descriptor is registered while its row is built, so featureIndex follows list order. A
  // one-item list gets both topGap and bottomGap on the same button.
  featureDescriptors.forEachIndexed { index, featureDescriptor ->
    val featureIndex = WelcomeFeaturesOrderedNavigationService.getInstance(project).addFeature(featureDescriptor)
    row {
      cell(createDisclosureButton(isHomeScreen)).let {
        // Only buttons outside the home screen are stretched to the full column width.
        if (isHomeScreen) it else it.align(AlignX.FILL)
      }.customize(UnscaledGaps(top = if (index == 0) topGap else 0,
                               bottom = if (index == featureDescriptors.size - 1) bottomGap else 6))
        .applyToComponent {
          isOpaque = false
          text = featureDescriptor.title
          if (showIcons) {
            icon = featureDescriptor.icon
          }
          addActionListener {
            // The lambda captures this button's featureIndex and reports the class of location
            // rather than the component itself.
            onFeatureSelected.onFeatureSelected(featureDescriptor, featureIndex, location::class.java,
                                                NavigationType.DIRECT)
          }
        }
    }
  }
}

private fun welcomeFeatureDescriptors(): List<WelcomeFeatureDescriptor> {
  // DataGrip gets the SQL features, DataSpell reuses the agent descriptors from
  // DiscoverAIWelcomePanel, and any other IDE gets the general coding features.
  return if (PlatformUtils.isDataGrip()) listOf(
    SqlGenerateByNLRequestDescriptor,
    SqlAttachSchemaDescriptor,
    SqlAskInsightsDescriptor,
    SqlCorrectSyntaxDescriptor,
  ) else if (PlatformUtils.isDataSpell()) {
    DiscoverAIWelcomePanel.agentDescriptors()
  }
  else {
    listOf(
      CodeGenerationDescriptor,
      WriteDocumentationDescriptor,
      GenerateCommitMessagesDescriptor,
      AskAboutCodeDescriptor,
      ExplainRuntimeErrorDescriptor,
    )
  }
}
