package com.intellij.ml.llm.privacy.fileContentReaders

import com.intellij.ml.llm.privacy.PSString
import com.intellij.ml.llm.privacy.trustedStringBuilders.privacyConst

object ContentsRedactor {
  /**
   * Given instead of the content of a file that is excluded from AI.
   */
  val PRIVACY_MESSAGE: PSString = "The content of this file is excluded from AI by the project's privacy settings.".privacyConst
}
