package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.components

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row

// The proposal panel: the proposal with its preview and description
internal class ProposalComponentBuilderBuildClosure2x1(private val builder: ProposalComponentBuilder) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    panel.row { panel(ProposalComponentBuilderBuildClosure2x1x1x1(builder)) }
  }
}

internal object ProposalComponentBuilderBuildClosure2x1x1x1x1 : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label("Proposal")
  }
}

// The proposal's text, and its preview in the file when there is one
internal class ProposalComponentBuilderBuildClosure2x1x1x1x2(private val builder: ProposalComponentBuilder) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.cell(builder.textComponent)
    builder.previewComponent?.let { row.cell(it) }
  }
}
