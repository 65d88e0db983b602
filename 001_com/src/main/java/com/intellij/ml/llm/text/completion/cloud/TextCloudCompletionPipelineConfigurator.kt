package com.intellij.ml.llm.text.completion.cloud

import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator

/** The post-processing of plain text suggestions: the common filters and transformers, adding none. */
internal class TextCloudCompletionPipelineConfigurator : MLCompletionPipelineConfigurator
