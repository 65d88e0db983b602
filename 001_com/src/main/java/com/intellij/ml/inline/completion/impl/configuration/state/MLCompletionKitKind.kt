/*
 * The kinds of completion kit: local, cloud and next edit.
 */
package com.intellij.ml.inline.completion.impl.configuration.state

enum class MLCompletionKitKind { LOCAL, CLOUD, NEXT_EDIT }
