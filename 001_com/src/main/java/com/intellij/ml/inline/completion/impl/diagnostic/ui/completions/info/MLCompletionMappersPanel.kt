/*
 * Builds a diagnostic tab that shows how completion proposals change at each transformation step.
 * For each step, the tab shows a bold title followed by side-by-side diff views of each proposal's
 * suggestion text before and after. Callers use addMapper once per transformer step and
 * afterTransformations for the final result. Both enable the tab and append to one vertical panel,
 * so the order of calls becomes the display order. The diff views are created on the EDT and tied
 * to the disposable passed to the constructor.
 */
package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.info

import com.intellij.diff.DiffContentFactory
import com.intellij.diff.DiffManager
import com.intellij.diff.requests.SimpleDiffRequest
import com.intellij.ml.diagnostics.ui.components.SideTabs
import com.intellij.ml.inline.completion.impl.MLCompletionProposal
import com.intellij.ml.inline.completion.impl.postprocessing.transformer.DiagnosableProposalTransformer
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.dsl.builder.panel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JPanel
import kotlin.time.Duration

class MLCompletionMappersPanel(
  @NlsSafe val title: String,
  private val disposable: Disposable
) : SideTabs.TabComponent, Disposable.Default {
  /**
   * Children stack top to bottom in insertion order, and only the internal addMapper overload
   * appends to this panel.
   */
  internal val itemsPanel = JPanel().apply {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }

  /**
   * Starts empty and is replaced by addWholeStepTime. For example, a Duration of 1.5 s becomes
   * "Whole step time: 1500ms", because inWholeMilliseconds truncates.
   */
  internal val wholeStepTimeText: AtomicProperty<String> = AtomicProperty("")

  override val component: DialogPanel = panel {
    row(init = MLCompletionMappersPanelComponentClosure1x1(this@MLCompletionMappersPanel))
    row(init = MLCompletionMappersPanelComponentClosure1x2(this@MLCompletionMappersPanel))
  }.apply {
    border = SideTabs.PANEL_PADDING
  }

  /**
   * Starts false, so the tab stays disabled until the first step or the final result is added.
   */
  override val isEnabled: AtomicProperty<Boolean> = AtomicProperty(false)

  fun addWholeStepTime(duration: Duration) {
    wholeStepTimeText.set("Whole step time: ${duration.inWholeMilliseconds}ms")
  }

  /**
   * The title and all diffs are built first and then added in a single EDT block, so the title
   * always sits directly above its own diffs.
   */
  suspend fun addMapper(mapperDiagnostics: DiagnosableProposalTransformer.MapperDiagnostics) {
    isEnabled.set(true)
    val titleRenderer = MapperTitleRenderer(mapperDiagnostics.name).apply {
      withProperty(MLCompletionMappersPanelAddMapperTitleRendererClosure1x1(mapperDiagnostics))
      withProperty(MLCompletionMappersPanelAddMapperTitleRendererClosure1x2(mapperDiagnostics))
    }

    // Each mapping entry becomes one diff view. If the list is empty, only the title is added.
    val mappings = mapperDiagnostics.mappings.map {
      renderMapping(
        it.original, it.transformed,
        "Before \"${mapperDiagnostics.name}\"",
        "After \"${mapperDiagnostics.name}\"",
      )
    }

    addMapper(titleRenderer.render(), mappings)
  }

  suspend fun afterTransformations(original: List<MLCompletionProposal>, transformed: List<MLCompletionProposal>) {
    isEnabled.set(true)

    val titleRenderer = MapperTitleRenderer("After all transformations")

    // zip pairs the lists by index and stops at the shorter one, so 3 originals and 2 transformed
    // proposals produce 2 diffs.
    val mappings = original.zip(transformed).map { (original, transformed) ->
      renderMapping(original, transformed, "Before All", "After All")
    }

    addMapper(titleRenderer.render(), mappings)
  }

  internal suspend fun addMapper(title: SimpleColoredComponent, mappings: List<JComponent>) {
    withContext(Dispatchers.EDT) {
      itemsPanel.add(title)
      for (mapper in mappings) {
        itemsPanel.add(mapper)
      }
    }
  }

  private suspend fun renderMapping(
    original: MLCompletionProposal,
    transformed: MLCompletionProposal,
    title1: String,
    title2: String
  ): JComponent {
    // Only the suggestion strings are compared; no other proposal fields appear in the diff.
    val contentFactory = DiffContentFactory.getInstance()
    val content1 = contentFactory.create(original.suggestion)
    val content2 = contentFactory.create(transformed.suggestion)
    val request = SimpleDiffRequest(
      null,
      content1, content2,
      title1,
      title2
    )

    // The diff panel is a Swing component and must be created on the EDT. setRequest in the apply
    // block runs on the EDT as well.
    val panel = withContext(Dispatchers.EDT) {
      // The diff panel is registered under the constructor's disposable, so it is released when
      // that disposable is disposed.
      DiffManager.getInstance().createRequestPanel(null, disposable, null).apply {
        setRequest(request)
      }
    }
    return panel.component
  }

  /**
   * Builds titles of the form "name [a, b]". Builders run in the order they were registered, and
   * the brackets appear only when at least one builder exists.
   */
  private class MapperTitleRenderer(private val mapperName: String) {
    private val propertiesBuilders = mutableListOf<(SimpleColoredComponent) -> Unit>()

    fun withProperty(builder: (SimpleColoredComponent) -> Unit): MapperTitleRenderer {
      propertiesBuilders.add(builder)

      return this
    }

    fun render(): SimpleColoredComponent {
      return SimpleColoredComponent().apply {
        append(mapperName, SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES)

        if (propertiesBuilders.isNotEmpty()) {
          this.append(" [")
          propertiesBuilders.forEachIndexed { index, builder ->
            builder(this)
            // The separator is skipped after the last builder, so two builders give "[x, y]" with
            // no trailing comma.
            if (index < propertiesBuilders.size - 1) {
              this.append(", ")
            }
          }
          this.append("]")
        }
      }
    }
  }
}
