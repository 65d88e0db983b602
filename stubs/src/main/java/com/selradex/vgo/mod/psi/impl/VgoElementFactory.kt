// Go front end stand-in: makes go.mod elements. The stand-in parses no go.mod text, so it writes directive text
// but makes no elements.
package com.selradex.vgo.mod.psi.impl

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

object VgoElementFactory {
  /** A module path as go.mod writes it: quoted when it holds blanks or quotes. */
  @JvmStatic
  fun quoteModuleSpecIfNeeded(path: String): String =
    if (path.any { it.isWhitespace() || it == '"' || it == '`' }) "\"" + path.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" else path

  /** The text of a use directive of the paths. */
  @JvmStatic
  fun createUseDirective(paths: Collection<String>): String =
    if (paths.size == 1) "use ${paths.single()}\n" else paths.joinToString("", "use (\n", ")\n") { "\t$it\n" }

  @JvmStatic
  fun createUseDirective(project: Project, paths: Collection<String>): PsiElement =
    throw UnsupportedOperationException("The go.mod front end stand-in makes no elements")

  @JvmStatic
  fun createModuleSpec(project: Project, path: String): PsiElement? = null
}
