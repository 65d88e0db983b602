// Host stand-in: the next-edit plug-in's file helpers.
package com.intellij.ml.llm.nextEdits.common

import com.intellij.lang.Language
import com.intellij.psi.PsiFile

object PsiFileUtils {
  /** The language at the offset: that of the element there, else the file's. */
  fun getLanguage(file: PsiFile, offset: Int): Language = file.findElementAt(offset)?.language ?: file.language
}
