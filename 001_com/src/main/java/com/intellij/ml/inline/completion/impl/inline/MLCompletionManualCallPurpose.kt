package com.intellij.ml.inline.completion.impl.inline

/** Why ML completion called a provider by itself. */
sealed class MLCompletionManualCallPurpose {
  /** A retry after a request that could not complete. */
  object AutoRetry : MLCompletionManualCallPurpose()

  /** To show the lines of a multi-line proposal that remain after its first line was inserted. */
  object ShowRemainingMultiline : MLCompletionManualCallPurpose()

  /** To show, on a remote-development host, the first line of a proposal shown in the completion popup. */
  object RemDevLookupFirstLine : MLCompletionManualCallPurpose()

  /** A completion popup item was inserted. */
  object LookupItemInserted : MLCompletionManualCallPurpose()
}
