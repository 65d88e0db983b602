package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.components

import com.intellij.ui.dsl.builder.Panel

// Fills the proposal panel with its rows; the last one shows the description, if set
internal class ProposalComponentBuilderBuildClosure2x1x1x1(private val builder: ProposalComponentBuilder) : Function1<Panel, Unit> {
  /**
   * Rows are added in a fixed order. The last row stays empty when no description was set.
   */
  override fun invoke(panel: Panel) {
    with(panel) {
      row(init = ProposalComponentBuilderBuildClosure2x1x1x1x1)
      row(init = ProposalComponentBuilderBuildClosure2x1x1x1x2(builder))
      row {
        builder.description?.let { description ->
          text(description)
        }
      }
    }
  }
}
