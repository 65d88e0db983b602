/**
 * Host stand-in: the Rust plug-in's factory of syntax trees, with the member its callers use. The Rust parser is not
 * part of the stand-in: a file it makes holds the text as one token, in the Rust language.
 */
package org.rust.lang.core.psi

import com.intellij.lang.Language
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.source.PsiFileImpl
import com.intellij.psi.tree.IElementType

class RsPsiFactory(private val project: Project, private val markGenerated: Boolean = true, private val eventSystemEnabled: Boolean = false) {
  /** A file of Rust code that is no file on disk. */
  fun createPsiFile(text: CharSequence): PsiFile? = RsTextFile(RsTextViewProvider(PsiManager.getInstance(project), text, eventSystemEnabled))
}

object RsLanguage : Language("Rust")

object RsFileType : LanguageFileType(RsLanguage) {
  override fun getName(): String = "Rust"
  override fun getDescription(): String = "Rust"
  override fun getDefaultExtension(): String = "rs"
  override fun getIcon(): javax.swing.Icon? = null
}

private class RsTextViewProvider(private val manager: PsiManager, private val text: CharSequence, private val physical: Boolean) : FileViewProvider {
  override fun getManager(): PsiManager = manager
  override fun getVirtualFile(): VirtualFile? = null
  override fun getContents(): CharSequence = text
  override fun getBaseLanguage(): Language = RsLanguage
  override fun getPsi(language: Language): PsiFile? = null
  override fun isPhysical(): Boolean = physical
}

private class RsTextFile(provider: FileViewProvider) : PsiFileImpl(IElementType("RUST_FILE", RsLanguage), provider) {
  override fun getFileType(): FileType = RsFileType
}
