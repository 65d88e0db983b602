/*
 * Builds a scrollable diagnostics tab that shows ML inline completion proposals and model outcomes
 * as a vertical list with optional header lines. Each add method turns its input into components
 * through ProposalComponentBuilder, then appends them to itemsPanel inside a Dispatchers.EDT
 * context, so entries appear in call order. Every add method that has something to show sets
 * isEnabled to true. Four string properties feed the header rows, which stay hidden while their
 * text is blank.
 */
package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.info

import com.intellij.ml.diagnostics.ui.components.SideTabs
import com.intellij.ml.inline.completion.MLCompletionMessageBundle
import com.intellij.ml.inline.completion.features.correctness.Severity
import com.intellij.ml.inline.completion.impl.AnalyzedMLCompletionProposal
import com.intellij.ml.inline.completion.impl.MLCompletionProposal
import com.intellij.ml.inline.completion.impl.RawMLCompletionProposal
import com.intellij.ml.inline.completion.impl.diagnostic.FilterModelOutcome
import com.intellij.ml.inline.completion.impl.diagnostic.PreviewContext
import com.intellij.ml.inline.completion.impl.diagnostic.TriggerModelOutcome
import com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.components.ProposalComponentBuilder
import com.intellij.ml.inline.completion.impl.inline.MultiLineApplicabilityResult
import com.intellij.ml.inline.completion.impl.postprocessing.analyzer.CorrectnessAnalysisState
import com.intellij.ml.inline.completion.impl.postprocessing.filter.ProposalFilter
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.observable.util.transform
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.TextRange
import com.intellij.ui.JBColor
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.swing.BoxLayout
import javax.swing.JPanel

internal class MLCompletionProposalsList(
  @NlsSafe val title: String,
  private val disposable: Disposable
) : SideTabs.TabComponent, Disposable.Default {

  /**
   * Starts false and becomes true on the first add call with content; addWholeStepTime and
   * addMultiLineResult do not change it.
   */
  override val isEnabled: AtomicProperty<Boolean> = AtomicProperty(false)
  internal val cloudModelResponseType = AtomicProperty("")
  internal val cloudFilterModelProbability: AtomicProperty<String> = AtomicProperty("")
  internal val multiLineDecision: AtomicProperty<String> = AtomicProperty("")
  internal val wholeStepTimeText = AtomicProperty("")
  /**
   * Vertical BoxLayout stacks each appended proposal component below the previous one.
   */
  internal val itemsPanel = JPanel().apply {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }

  private companion object {
    val redStrikeoutAttributes = TextAttributes().apply {
      effectType = EffectType.STRIKEOUT
      effectColor = JBColor.RED
    }

    val detailsTextAttributes: SimpleTextAttributes = SimpleTextAttributes.GRAYED_ATTRIBUTES
  }

  /**
   * Each header row binds a comment label to one property and is visible only while that text is
   * non-blank, so unset values take no space; the proposal list always comes last.
   */
  override val component: JBScrollPane = JBScrollPane(panel {
          row {
            comment("").bindText(wholeStepTimeText)
          }.visibleIf(wholeStepTimeText.transform { time ->
            time.isNotBlank()
          })
          row {
            comment("").bindText(cloudModelResponseType)
          }.visibleIf(cloudModelResponseType.transform { response ->
            response.isNotBlank()
          })
          row {
            comment("").bindText(cloudFilterModelProbability)
          }.visibleIf(cloudFilterModelProbability.transform { response ->
            response.isNotBlank()
          })
          row {
            comment("").bindText(multiLineDecision)
          }.visibleIf(multiLineDecision.transform { decision -> decision.isNotBlank() })

          row { cell(itemsPanel) }
        }.apply {
          border = SideTabs.PANEL_PADDING
        })

  /**
   * Components are built in the caller's coroutine context, and only the Swing insertion switches
   * to the EDT.
   */
  suspend fun add(proposals: List<MLCompletionProposal>, previewContext: PreviewContext? = null) {
    if (proposals.isEmpty()) return
    isEnabled.set(true)
    val components = proposals.map { proposal ->
      val suggestion = proposal.suggestion
      ProposalComponentBuilder(disposable)
        .setText(suggestion)
        .setPreview(suggestion, previewContext, disposable)
        .setDescription("Probability ${(proposal.score * 100).roundToInt()}%")
        .build()
    }

    withContext(Dispatchers.EDT) {
      components.forEach {
        itemsPanel.add(it)
      }
    }
  }

  /**
   * Only each map key, the parent proposal, gets a row; the grouped child lists are not rendered
   * here. Unlike the other add methods, building also happens on the EDT.
   */
  suspend fun addGroups(groups: Map<RawMLCompletionProposal, List<RawMLCompletionProposal>>) {
    if (groups.isEmpty()) return
    isEnabled.set(true)

    withContext(Dispatchers.EDT) {
      groups.forEach { (parent, _) ->
        ProposalComponentBuilder(disposable)
          .setText(parent.suggestion)
          .setDescription("Probability ${(parent.score * 100).roundToInt()}%")
          .build()
          .also {
            itemsPanel.add(it)
          }
      }
    }
  }

  suspend fun <T : MLCompletionProposal> addFiltered(items: Map<T, List<ProposalFilter>>) {
    if (items.isEmpty()) return
    isEnabled.set(true)
    val components = items.map { (proposal, filters) ->
      val firstFilteredBy = filters.firstOrNull()
      val suggestion = proposal.suggestion
      ProposalComponentBuilder(disposable)
        .setText(
          suggestion,
          if (filters.isNotEmpty()) {
            // One range spanning the whole suggestion strikes it out in red when any filter
            // matched.
            listOf(TextRange(0, suggestion.length) to redStrikeoutAttributes)
          }
          else emptyList(),
        )
        .setDescription(firstFilteredBy?.debugDescription ?: "")
        .build()
    }
    withContext(Dispatchers.EDT) {
      components.forEach {
        itemsPanel.add(it)
      }
    }
  }

  suspend fun addAnalyzed(proposals: List<AnalyzedMLCompletionProposal>) {
    if (proposals.isEmpty()) return
    isEnabled.set(true)
    val components = proposals.map { proposal ->
      val status = proposal.correctnessState
      // Without correctness data the suggestion is shown plainly with an explanatory message
      // instead of underlines.
      if (status is CorrectnessAnalysisState.Unknown)
        ProposalComponentBuilder(disposable)
          .setText(proposal.suggestion)
          .setDescription(MLCompletionMessageBundle.message("ml.completion.diagnostics.no.semantic.correctness.information"))
          .build()
      else {
        val errors = status.errors()
        // Each character is underlined green, yellow for acceptable errors, red for critical ones
        val colors = Array(proposal.suggestion.length) { JBColor.GREEN }
        errors.filter { it.severity == Severity.ACCEPTABLE }
            .flatMap { error -> error.location.startOffset until error.location.endOffset }
            .forEach { offset -> colors[offset] = JBColor.YELLOW }
        // Critical ranges are painted after acceptable ones, so overlaps end up red: for a
        // length-5 suggestion with acceptable 1 until 3 and critical 2 until 4, the colors are
        // green, yellow, red, red, green.
        errors.filter { it.severity == Severity.CRITICAL }
            .flatMap { error -> error.location.startOffset until error.location.endOffset }
          .forEach { offset -> colors[offset] = JBColor.RED }

        ProposalComponentBuilder(disposable)
          .setText(
            proposal.suggestion,
            colors.mapIndexed { index, color ->
              TextRange(index, index + 1) to TextAttributes().apply {
                effectType = EffectType.WAVE_UNDERSCORE
                effectColor = color
              }
            }
          )
          .setDescription(errors.joinToString { it.description })
          .build()
      }
    }
    withContext(Dispatchers.EDT) {
      components.forEach {
        itemsPanel.add(it)
      }
    }
  }

  /**
   * Has no emptiness guard; a single outcome always adds one row, struck through when it did not
   * pass.
   */
  suspend fun addFilterModelResponse(message: FilterModelOutcome) {
    isEnabled.set(true)
    val component = ProposalComponentBuilder(disposable)
      .setText(
        message.suggestion,
        if (!message.isPass) {
          listOf(TextRange(0, message.suggestion.length) to redStrikeoutAttributes)
        }
        else emptyList()
      )
      .setDescription(message.responseDescription)
      .build()

    withContext(Dispatchers.EDT) {
      itemsPanel.add(component)
    }
  }

  suspend fun addTriggerModelMessage(message: TriggerModelOutcome) {
    isEnabled.set(true)
    // The outcome's toString is used as the text, and no description is set.
    val component = ProposalComponentBuilder(disposable)
      .setText(message.toString())
      .build()

    withContext(Dispatchers.EDT) {
      itemsPanel.add(component)
    }
  }

  /**
   * Overwrites the header text rather than adding to it; the row appears once the text is
   * non-blank.
   */
  fun addWholeStepTime(duration: Duration) {
    wholeStepTimeText.set("Whole step time: ${duration.inWholeMilliseconds}ms")
  }

  fun addMultiLineResult(result: MultiLineApplicabilityResult) {
    // The enum constant's name is shown verbatim after the label.
    multiLineDecision.set("MultiLine decision: ${result.name}")
  }
}
