package com.intellij.ml.inline.completion.web.xml

import com.intellij.ml.inline.completion.impl.postprocessing.MLCompletionPipelineConfigurator

/** The post-processing of XML suggestions: the common filters and transformers, adding none. */
object XmlPipelineConfigurator : MLCompletionPipelineConfigurator
