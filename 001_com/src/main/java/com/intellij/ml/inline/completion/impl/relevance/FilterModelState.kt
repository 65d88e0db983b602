package com.intellij.ml.inline.completion.impl.relevance

/** How a language's filter model takes part. */
enum class FilterModelState { UseDefault, UseVersion2, Silent, Disabled }
