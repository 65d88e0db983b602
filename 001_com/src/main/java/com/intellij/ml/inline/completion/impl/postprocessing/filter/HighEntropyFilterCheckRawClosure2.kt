package com.intellij.ml.inline.completion.impl.postprocessing.filter

/** The quoted run of charset characters that a secret match found. */
internal object HighEntropyFilterCheckRawClosure2 : (MatchResult) -> String? {
  override fun invoke(match: MatchResult): String? = match.groups["secret"]?.value
}
