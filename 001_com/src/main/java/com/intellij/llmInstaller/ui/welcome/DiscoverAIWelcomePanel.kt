/*
 * Builds the AI feature discovery panel shown on the welcome screen as a vertical stack of titled
 * blocks, each with an icon and a list of feature descriptors. createContent first resets the
 * project's ordered feature navigation service and then adds eight blocks in a fixed order. Each
 * block's list comes from a private selector that checks which IDE is running through
 * PlatformUtils. As a result, the same panel shows different feature sets in DataSpell, DataGrip,
 * RustRover, CLion and the other IDEs.
 */
package com.intellij.llmInstaller.ui.welcome

import com.intellij.llmInstaller.LLMInstallerBundle
import com.intellij.llmInstaller.common.LLMIcons
import com.intellij.llmInstaller.ui.welcome.features.AskAboutCodeDescriptor
import com.intellij.llmInstaller.ui.welcome.features.AskAboutLocalChangesAndCommitsDescriptor
import com.intellij.llmInstaller.ui.welcome.features.AskQuestionsDescriptor
import com.intellij.llmInstaller.ui.welcome.features.CodeGenerationDescriptor
import com.intellij.llmInstaller.ui.welcome.features.ConvertToAnotherLanguageDescriptor
import com.intellij.llmInstaller.ui.welcome.features.CraftPromptLibraryDescriptor
import com.intellij.llmInstaller.ui.welcome.features.DsConnectionAgentDescriptor
import com.intellij.llmInstaller.ui.welcome.features.productName
import com.intellij.llmInstaller.ui.welcome.features.DsDataAgentDescriptor
import com.intellij.llmInstaller.ui.welcome.features.DsDataWranglerAgentDescriptor
import com.intellij.llmInstaller.ui.welcome.features.DsExportAgentDescriptor
import com.intellij.llmInstaller.ui.welcome.features.DsJupyterAgentDescriptor
import com.intellij.llmInstaller.ui.welcome.features.DsPythonEnvAgentDescriptor
import com.intellij.llmInstaller.ui.welcome.features.DsWorkspaceAgentDescriptor
import com.intellij.llmInstaller.ui.welcome.features.ExplainCodeDescriptor
import com.intellij.llmInstaller.ui.welcome.features.ExplainCommitDescriptor
import com.intellij.llmInstaller.ui.welcome.features.ExplainRuntimeErrorDescriptor
import com.intellij.llmInstaller.ui.welcome.features.FindPotentialProblemsDescriptor
import com.intellij.llmInstaller.ui.welcome.features.GenerateCommitMessagesDescriptor
import com.intellij.llmInstaller.ui.welcome.features.InlineCodeCompletionDescriptor
import com.intellij.llmInstaller.ui.welcome.features.NameSuggestionsDescriptor
import com.intellij.llmInstaller.ui.welcome.features.RefactoringSuggestionsDescriptor
import com.intellij.llmInstaller.ui.welcome.features.ReferenceFilesDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlAskInsightsDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlAttachSchemaDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlCorrectSyntaxDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlCreatePromptLibraryDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlExplainQueriesDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlGenerateByNLRequestDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlOptimizeQueryDescriptor
import com.intellij.llmInstaller.ui.welcome.features.SqlUseCorrectObjectsDescriptor
import com.intellij.llmInstaller.ui.welcome.features.UnitTestsGenerationDescriptor
import com.intellij.llmInstaller.ui.welcome.features.WelcomeFeatureDescriptor
import com.intellij.llmInstaller.ui.welcome.features.WriteDocumentationDescriptor
import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.EmptySpacingConfiguration
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.PlatformUtils
import com.intellij.util.ui.JBUI

import javax.swing.JComponent

/**
 * The project is passed to BaseWelcomePanel and read back through the inherited project property
 * in createContent.
 */
internal class DiscoverAIWelcomePanel(project: Project) : BaseWelcomePanel(project) {
  override fun createContent(): JComponent {
    // The service is cleared before any block is built, so each call to createContent starts from
    // an empty feature list instead of adding to a previous build.
    WelcomeFeaturesOrderedNavigationService.getInstance(project).clearFeatures()
    return panel {
      // Removes the Kotlin UI DSL default gaps between rows, so spacing comes only from the blocks
      // themselves and the outer border set below.
      customizeSpacingConfiguration(EmptySpacingConfiguration()) {
        // productName is passed as the message argument for the agents title. agentDescriptors
        // returns items only in DataSpell and is empty in every other IDE.
        featuresBlock(LLMInstallerBundle.message("welcome.discover.ai.agents", productName),
                      LLMIcons.Login.FeatureContext,
                      agentDescriptors())
        featuresBlock(LLMInstallerBundle.message("welcome.discover.ai.must.have"),
                      LLMIcons.Login.FeatureContext,
                      mustHaveDescriptors())
        featuresBlock(LLMInstallerBundle.message("welcome.discover.ai.text.to.sql"),
                      LLMIcons.Login.FeatureCodeBlock,
                      textToSQLDescriptors())
        featuresBlock(LLMInstallerBundle.message("welcome.discover.ai.write.code"),
                      LLMIcons.Login.FeatureCodeBlock,
                      writeCodeDescriptors())
        featuresBlock(LLMInstallerBundle.message("welcome.discover.ai.automate.routine"),
                      LLMIcons.Login.FeatureDocs,
                      automateRoutineDescriptors())
        featuresBlock(LLMInstallerBundle.message("welcome.discover.ai.ask.ai"),
                      LLMIcons.Login.FeatureComment,
                      askAiDescriptors())
        featuresBlock(LLMInstallerBundle.message("welcome.discover.ai.get.explanations.find.bugs"),
                      LLMIcons.Login.FeatureAnswer,
                      explanationDescriptors())
        // Like the text-to-SQL block, this block has descriptors only in DataGrip. It uses its own
        // icon rather than one of the Login feature icons.
        featuresBlock(LLMInstallerBundle.message("welcome.discover.ai.fix.problems.in.queries"),
                      LLMIcons.FixQueryProblems,
                      fixProblemsInQueriesDescriptors())
      }
    }.apply {
      // The arguments are top, left, bottom and right, scaled by JBUI for the screen. That gives
      // 12 above, 20 on each side and nothing below the last block.
      border = JBUI.Borders.empty(12, 20, 0, 20)
    }
  }

  /**
   * Returning null names no child component as the one that receives focus by default.
   */
  override fun getDefaultComponent(): JComponent? {
    return null
  }

  companion object {
    /**
     * Kept in the companion and marked internal so it can be called without a panel instance.
     * DataSpell gets its seven agent descriptors in this order, and every other IDE gets an empty
     * list.
     */
    internal fun agentDescriptors(): List<WelcomeFeatureDescriptor> = when {
      PlatformUtils.isDataSpell() -> listOf(
        DsDataWranglerAgentDescriptor,
        DsConnectionAgentDescriptor,
        DsWorkspaceAgentDescriptor,
        DsDataAgentDescriptor,
        DsExportAgentDescriptor,
        DsJupyterAgentDescriptor,
        DsPythonEnvAgentDescriptor,
      )
      else -> emptyList()
    }
  }

  /**
   * DataGrip gets no general-purpose features here, and every other IDE gets the same five.
   */
  private fun mustHaveDescriptors(): List<WelcomeFeatureDescriptor> = when {
    PlatformUtils.isDataGrip() -> emptyList()
    else -> listOf(
      InlineCodeCompletionDescriptor,
      GenerateCommitMessagesDescriptor,
      ExplainRuntimeErrorDescriptor,
      CodeGenerationDescriptor,
      WriteDocumentationDescriptor,
    )
  }

  /**
   * The mirror of mustHaveDescriptors: only DataGrip gets a descriptor here.
   */
  private fun textToSQLDescriptors(): List<WelcomeFeatureDescriptor> = when {
    PlatformUtils.isDataGrip() -> listOf(
      SqlGenerateByNLRequestDescriptor,
    )
    else -> emptyList()
  }

  /**
   * Only DataGrip gets these two query-fixing descriptors, and every other IDE gets an empty list.
   */
  private fun fixProblemsInQueriesDescriptors(): List<WelcomeFeatureDescriptor> = when {
    PlatformUtils.isDataGrip() -> listOf(
      SqlCorrectSyntaxDescriptor,
      SqlUseCorrectObjectsDescriptor,
    )
    else -> emptyList()
  }

  /**
   * A when block uses the first branch that matches, so the DataGrip check runs before the others.
   * RustRover lists ConvertToAnotherLanguageDescriptor here, and automateRoutineDescriptors drops
   * it for RustRover, so the feature appears exactly once. CLion gets only two descriptors, and
   * the default list starts with name suggestions.
   */
  private fun writeCodeDescriptors(): List<WelcomeFeatureDescriptor> = when {
    PlatformUtils.isDataGrip() -> emptyList()
    PlatformUtils.isRustRover() -> listOf(
      RefactoringSuggestionsDescriptor,
      NameSuggestionsDescriptor,
      ConvertToAnotherLanguageDescriptor,
    )
    PlatformUtils.isCLion() -> listOf(
      RefactoringSuggestionsDescriptor,
      NameSuggestionsDescriptor,
    )
    else -> listOf(
      NameSuggestionsDescriptor,
      RefactoringSuggestionsDescriptor,
      FindPotentialProblemsDescriptor,
    )
  }

  /**
   * Together with writeCodeDescriptors, the language conversion feature appears once in every IDE
   * except DataGrip. RustRover shows it under write code, CLion and the rest show it here, and
   * DataGrip shows it nowhere.
   */
  private fun automateRoutineDescriptors(): List<WelcomeFeatureDescriptor> = when {
    PlatformUtils.isDataGrip() -> emptyList()
    PlatformUtils.isRustRover() -> listOf(
      UnitTestsGenerationDescriptor,
    )
    else -> listOf(
      UnitTestsGenerationDescriptor,
      ConvertToAnotherLanguageDescriptor,
    )
  }

  /**
   * RustRover gets only the first three general ask items, without the prompt library and file
   * references. DataGrip gets five SQL-specific items instead.
   */
  private fun askAiDescriptors(): List<WelcomeFeatureDescriptor> = when {
    PlatformUtils.isRustRover() -> listOf(
      AskQuestionsDescriptor,
      AskAboutCodeDescriptor,
      AskAboutLocalChangesAndCommitsDescriptor,
    )
    PlatformUtils.isDataGrip() -> listOf(
      SqlAttachSchemaDescriptor,
      SqlAskInsightsDescriptor,
      SqlOptimizeQueryDescriptor,
      SqlExplainQueriesDescriptor,
      SqlCreatePromptLibraryDescriptor,
    )
    else -> listOf(
      AskQuestionsDescriptor,
      AskAboutCodeDescriptor,
      AskAboutLocalChangesAndCommitsDescriptor,
      CraftPromptLibraryDescriptor,
      ReferenceFilesDescriptor,
    )
  }

  /**
   * DataGrip shows no explanation features, and every other IDE gets code and commit explanations.
   */
  private fun explanationDescriptors(): List<WelcomeFeatureDescriptor> = when {
    PlatformUtils.isDataGrip() -> emptyList()
    else -> listOf(
      ExplainCodeDescriptor,
      ExplainCommitDescriptor,
    )
  }
}
