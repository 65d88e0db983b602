package com.intellij.ml.llm.completion.cloud.privacy

import com.intellij.ml.inline.completion.api.PStringEx

/**
 * A privacy-checked string of cloud completion.
 */
data class PString(override val string: String) : PStringEx {
  companion object {
    val EMPTY: PString = PString("")
  }
}
