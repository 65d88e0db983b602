package com.intellij.ml.llm.properties.completion.pipeline

import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator

/** The post-processing of properties suggestions: the common filters and transformers, adding none. */
internal object PropertiesPipelineConfigurator : MLCompletionPipelineConfigurator
