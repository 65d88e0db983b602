// Go front end stand-in: the parser definition of go.mod and go.work files. As Go files, they are not parsed: the file
// keeps its text as one token and reads its directives from it.
package com.selradex.vgo.mod

import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IFileElementType
import com.selradex.GoParserDefinition
import com.selradex.vgo.mod.psi.VgoFile

class VgoParserDefinition : GoParserDefinition() {
  override fun getFileNodeType(): IFileElementType = FILE

  override fun createFile(viewProvider: FileViewProvider): PsiFile = VgoFile(viewProvider)

  companion object {
    @JvmField
    val FILE: IFileElementType = IFileElementType("GO_MOD_FILE", VgoLanguage)
  }
}
