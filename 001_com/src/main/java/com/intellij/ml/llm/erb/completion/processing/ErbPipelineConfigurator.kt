package com.intellij.ml.llm.erb.completion.processing

import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator

/** The post-processing of ERB suggestions: the common filters and transformers, adding none. */
class ErbPipelineConfigurator : MLCompletionPipelineConfigurator
