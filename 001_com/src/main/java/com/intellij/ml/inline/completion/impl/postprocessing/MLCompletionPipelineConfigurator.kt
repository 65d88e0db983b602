package com.intellij.ml.inline.completion.impl.postprocessing

import com.intellij.ml.inline.completion.impl.MLCompletionParameters
import com.intellij.ml.inline.completion.impl.postprocessing.filter.ProposalFilter
import com.intellij.ml.inline.completion.impl.postprocessing.transformer.ProposalTransformer
import org.jetbrains.annotations.ApiStatus

/** What a language adds to the post-processing pipeline: filters and raw transformers. */
@ApiStatus.Internal
interface MLCompletionPipelineConfigurator {
  fun configureSoftFilters(filters: MutableList<ProposalFilter>, parameters: MLCompletionParameters) {}

  fun configureHardFilters(filters: MutableList<ProposalFilter>, parameters: MLCompletionParameters) {}

  fun configureRawTransformers(transformers: MutableList<ProposalTransformer>, parameters: MLCompletionParameters) {}

  object Default : MLCompletionPipelineConfigurator
}
