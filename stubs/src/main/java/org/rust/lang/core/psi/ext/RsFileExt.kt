/** Host stand-in: the Rust plug-in's mark of a file copy made for full-line completion. */
package org.rust.lang.core.psi.ext

import com.intellij.openapi.util.Key
import com.intellij.psi.PsiFile

private val FULL_LINE_COMPLETION_COPY = Key.create<Boolean>("rust.fullLineCompletionCopy")

var PsiFile.fullLineCompletionCopy: Boolean
  get() = getUserData(FULL_LINE_COMPLETION_COPY) == true
  set(value) = putUserData(FULL_LINE_COMPLETION_COPY, value)
