package com.intellij.ml.llm.privacy.trustedStringBuilders

import com.intellij.ml.llm.privacy.PSString

/**
 * Text written by the code itself, which may always be sent to a model.
 */
val String.privacyConst: PSString
  get() = PSString(this)

val EMPTY: PSString = "".privacyConst
