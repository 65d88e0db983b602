package com.intellij.ml.llm.terminal.completion

import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator

/** The post-processing of terminal command lines: the common filters and transformers, adding none. */
internal class TerminalCloudCompletionKitPipelineConfiguratorClosure : MLCompletionPipelineConfigurator
