package com.intellij.ml.llm.markdown.completion

import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator

/** The post-processing of Markdown suggestions: the common filters and transformers, adding none. */
internal class MarkdownPipelineConfigurator : MLCompletionPipelineConfigurator
