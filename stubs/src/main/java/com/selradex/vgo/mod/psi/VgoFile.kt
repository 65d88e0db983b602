// Go front end stand-in: the PSI of go.mod and go.work files (see VgoLanguage).
package com.selradex.vgo.mod.psi

import com.intellij.extapi.psi.PsiFileBase
import com.intellij.openapi.fileTypes.FileType
import com.intellij.psi.FileViewProvider
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.light.LightElement
import com.selradex.vgo.mod.VgoFileType
import com.selradex.vgo.mod.VgoLanguage

class VgoFile(viewProvider: FileViewProvider) : PsiFileBase(viewProvider, VgoLanguage) {
  override fun getFileType(): FileType = VgoFileType

  /** The version of its go directive ("1.21" of "go 1.21"), read from the text. */
  val goVersion: String? get() = directiveValue("go")

  /** The value of its toolchain directive ("go1.21.1" of "toolchain go1.21.1"), read from the text. */
  val toolchain: String? get() = directiveValue("toolchain")

  /** The tree holds no directives: the go directive is the one found in the text (a light element of its line). */
  override fun <T : Any?> findChildByClass(aClass: Class<T>): T? {
    super.findChildByClass(aClass)?.let { return it }
    if (aClass != VgoGoVersionDirective::class.java) return null
    val match = Regex("(?m)^[ \\t]*go[ \\t]+\\S+").find(text) ?: return null
    return aClass.cast(VgoLightGoVersionDirective(this, TextRange(match.range.first, match.range.last + 1)))
  }

  /** The path of its module directive ("example.com/m" of "module example.com/m"), read from the text. */
  val moduleName: String? get() = directiveValue("module")?.removeSurrounding("\"")

  private fun directiveValue(name: String): String? =
    text.lineSequence().map { it.substringBefore("//").trim() }
      .firstOrNull { it.startsWith("$name ") || it.startsWith("$name\t") }
      ?.substring(name.length)?.trim()?.ifEmpty { null }
}

interface VgoGoVersionDirective : PsiElement

interface VgoRequireDirective : PsiElement {
  val moduleSpecList: List<VgoModuleSpec>
}

interface VgoModuleSpec : PsiElement

interface VgoUseDirective : PsiElement {
  fun getLparen(): PsiElement?

  val moduleSpecList: List<VgoModuleSpec>
}

/** The go directive of a go.mod file's text: its file and range. */
class VgoLightGoVersionDirective(private val file: VgoFile, private val range: TextRange) : LightElement(file.manager, VgoLanguage), VgoGoVersionDirective {
  override fun getContainingFile(): VgoFile = file

  override fun getTextRange(): TextRange = range

  override fun getTextOffset(): Int = range.startOffset

  override fun getText(): String = range.substring(file.text)

  override fun isValid(): Boolean = file.isValid

  override fun toString(): String = "VgoLightGoVersionDirective:" + text
}
