// Go front end stand-in: the PSI of go.mod and go.work files (see VgoLanguage).
package com.selradex.vgo.mod.psi

import com.intellij.extapi.psi.PsiFileBase
import com.intellij.openapi.fileTypes.FileType
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiElement
import com.selradex.vgo.mod.VgoFileType
import com.selradex.vgo.mod.VgoLanguage

class VgoFile(viewProvider: FileViewProvider) : PsiFileBase(viewProvider, VgoLanguage) {
  override fun getFileType(): FileType = VgoFileType

  /** The version of its go directive ("1.21" of "go 1.21"), read from the text. */
  val goVersion: String? get() = directiveValue("go")

  /** The value of its toolchain directive ("go1.21.1" of "toolchain go1.21.1"), read from the text. */
  val toolchain: String? get() = directiveValue("toolchain")

  /** The path of its module directive ("example.com/m" of "module example.com/m"), read from the text. */
  val moduleName: String? get() = directiveValue("module")?.removeSurrounding("\"")

  private fun directiveValue(name: String): String? =
    text.lineSequence().map { it.substringBefore("//").trim() }
      .firstOrNull { it.startsWith("$name ") || it.startsWith("$name\t") }
      ?.substring(name.length)?.trim()?.ifEmpty { null }
}

interface VgoGoVersionDirective : PsiElement

interface VgoRequireDirective : PsiElement

interface VgoModuleSpec : PsiElement

interface VgoUseDirective : PsiElement {
  fun getLparen(): PsiElement?

  val moduleSpecList: List<VgoModuleSpec>
}
