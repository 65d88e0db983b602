// Go front end stand-in: the language of go.mod and go.work files. The stand-in does not parse them: a file's
// tree is its text, so it holds no directives.
package com.selradex.vgo.mod

import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.LanguageFileType
import com.selradex.GoIcons
import javax.swing.Icon

object VgoLanguage : Language("go.mod") {
  private fun readResolve(): Any = VgoLanguage
}

/** Go front end stand-in: the type of go.mod and go.work files. */
object VgoFileType : LanguageFileType(VgoLanguage) {
  override fun getName(): String = "go.mod"

  override fun getDescription(): String = "Go module file"

  override fun getDefaultExtension(): String = "mod"

  override fun getIcon(): Icon? = GoIcons.ICON
}
