package com.selradex.inspections.godebug

import com.intellij.extapi.psi.ASTWrapperPsiElement
import com.intellij.extapi.psi.PsiFileBase
import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.PlainTextFileType
import com.intellij.psi.FileViewProvider
import com.intellij.psi.tree.IElementType

/**
 * The settings of a `//go:debug` directive and of a `godebug` line of go.mod: `name=value` pairs,
 * separated by commas as in the GODEBUG environment variable.
 */
object GoDebugLanguage : Language("GoDebug")

class GoDebugElementType(debugName: String) : IElementType(debugName, GoDebugLanguage) {
  companion object {
    /** The node of a setting's name. */
    @JvmField val Key = GoDebugElementType("Key")
    /** The node of a setting's value. */
    @JvmField val Value = GoDebugElementType("Value")

    @JvmField val KEY_TEXT = GoDebugElementType("KEY_TEXT")
    @JvmField val EQ = GoDebugElementType("EQ")
    @JvmField val VALUE_TEXT = GoDebugElementType("VALUE_TEXT")
    @JvmField val COMMA = GoDebugElementType("COMMA")
  }
}

class GoDebugKeyElement(node: ASTNode) : ASTWrapperPsiElement(node)

class GoDebugValueElement(node: ASTNode) : ASTWrapperPsiElement(node) {
  /** The setting whose value this is: the key before the `=`, if there is one. */
  val key: GoDebugKeyElement?
    get() = generateSequence(prevSibling) { it.prevSibling }.takeWhile { it !is GoDebugValueElement }
      .filterIsInstance<GoDebugKeyElement>().firstOrNull()
}

class GoDebugFile(viewProvider: FileViewProvider) : PsiFileBase(viewProvider, GoDebugLanguage) {
  override fun getFileType(): FileType = PlainTextFileType.INSTANCE
}
