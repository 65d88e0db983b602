// Go front end stand-in: the go.mod annotator's reference resolution; the stand-in resolves nothing.
package com.selradex.vgo.mod.highlighting

import com.intellij.psi.PsiElement
import com.selradex.vgo.mod.psi.VgoModuleSpec

object VgoAnnotator {
  @JvmStatic
  fun resolveFileReference(moduleSpec: VgoModuleSpec): PsiElement? = null
}
