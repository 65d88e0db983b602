package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.info

import com.intellij.ml.inline.completion.impl.postprocessing.transformer.DiagnosableProposalTransformer
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindText

internal class MLCompletionMappersPanelComponentClosure1x1(private val mappersPanel: MLCompletionMappersPanel) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.comment("").bindText(mappersPanel.wholeStepTimeText)
  }
}

internal class MLCompletionMappersPanelComponentClosure1x2(private val mappersPanel: MLCompletionMappersPanel) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.cell(mappersPanel.itemsPanel)
  }
}

// The mapper's total time in its title
internal class MLCompletionMappersPanelAddMapperTitleRendererClosure1x1(
  private val mapperDiagnostics: DiagnosableProposalTransformer.MapperDiagnostics,
) : (SimpleColoredComponent) -> Unit {
  override fun invoke(component: SimpleColoredComponent) {
    component.append("%.2fms".format(mapperDiagnostics.totalTimeMs), SimpleTextAttributes.GRAYED_ATTRIBUTES)
  }
}

// How often the mapper ran, in its title
internal class MLCompletionMappersPanelAddMapperTitleRendererClosure1x2(
  private val mapperDiagnostics: DiagnosableProposalTransformer.MapperDiagnostics,
) : (SimpleColoredComponent) -> Unit {
  override fun invoke(component: SimpleColoredComponent) {
    component.append("${mapperDiagnostics.invocations} calls", SimpleTextAttributes.GRAYED_ATTRIBUTES)
  }
}
