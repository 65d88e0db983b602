// The launcher's syntax trees of a project's files: a file of a language with a parser definition is parsed by
// it; any other file is one token of text. A file's tree is built again when its document changed.
package host

import com.intellij.lang.Language
import com.intellij.lang.LanguageParserDefinitions
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.fileTypes.LanguageFileType
import com.intellij.openapi.fileTypes.PlainTextLanguage
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.impl.light.LightElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.impl.source.PsiFileImpl
import com.intellij.psi.tree.IElementType
import java.util.concurrent.ConcurrentHashMap

class HostPsiManager(private val project: Project) : PsiManager() {
  private val files = ConcurrentHashMap<String, Pair<Long, PsiFile>>()

  override fun getProject(): Project = project

  override fun findFile(file: VirtualFile): PsiFile? {
    if (file.isDirectory) return null
    val document = FileDocumentManager.getInstance().getDocument(file) ?: return null
    val stamp = document.modificationStamp
    // one tree a file and stamp, also when two threads ask at once (an editor's banners on the event thread)
    val (previous, psi) = synchronized(files) {
      val previous = files[file.path]
      previous?.takeIf { it.first == stamp }?.let { return it.second }
      val type = FileTypeManager.getInstance().getFileTypeByFile(file)
      val language = (type as? LanguageFileType)?.language ?: PlainTextLanguage.INSTANCE
      val provider = HostFileViewProvider(this, file, language)
      val psi = LanguageParserDefinitions.INSTANCE.forLanguage(language)?.createFile(provider) ?: HostTextFile(provider, type)
      files[file.path] = stamp to psi
      previous to psi
    }
    // A tree built again after its document changed is a change of the project's code.
    if (previous != null) com.intellij.psi.util.PsiModificationTracker.getInstance(project).incCounter()
    return psi
  }

  override fun findDirectory(file: VirtualFile): PsiDirectory? = if (file.isDirectory && file.isValid) HostPsiDirectory(this, file) else null
}

/** A folder of the project as an element; its files and subfolders come from the file system. */
class HostPsiDirectory(private val manager: PsiManager, private val file: VirtualFile) :
  LightElement(manager, PlainTextLanguage.INSTANCE), PsiDirectory {
  override fun getVirtualFile(): VirtualFile = file
  override fun isDirectory(): Boolean = true
  override fun getName(): String = file.name
  override fun setName(name: String): PsiElement = throw UnsupportedOperationException("rename a folder")
  override fun getParent(): PsiDirectory? = getParentDirectory()
  override fun getParentDirectory(): PsiDirectory? = file.parent?.let { manager.findDirectory(it) }
  override fun getSubdirectories(): Array<PsiDirectory> =
    file.children.filter { it.isDirectory }.mapNotNull { manager.findDirectory(it) }.toTypedArray()
  override fun getFiles(): Array<PsiFile> = file.children.filter { !it.isDirectory }.mapNotNull { manager.findFile(it) }.toTypedArray()
  override fun findFile(name: String): PsiFile? = file.findChild(name)?.takeIf { !it.isDirectory }?.let { manager.findFile(it) }
  override fun findSubdirectory(name: String): PsiDirectory? = file.findChild(name)?.let { manager.findDirectory(it) }
  override fun isValid(): Boolean = file.isValid
  override fun getContainingFile(): PsiFile? = null
  override fun getText(): String = ""
  override fun toString(): String = "PsiDirectory:" + file.path
  override fun equals(other: Any?): Boolean = other is HostPsiDirectory && other.file == file
  override fun hashCode(): Int = file.hashCode()
}

class HostFileViewProvider(private val manager: PsiManager, private val file: VirtualFile, private val language: Language) : FileViewProvider {
  override fun getManager(): PsiManager = manager
  override fun getVirtualFile(): VirtualFile = file
  override fun getContents(): CharSequence = FileDocumentManager.getInstance().getDocument(file)?.charsSequence ?: ""
  override fun getBaseLanguage(): Language = language
  override fun getPsi(language: Language): PsiFile? = manager.findFile(file)
  override fun isPhysical(): Boolean = true
}

/** A file of a language the host has no parser for. */
class HostTextFile(provider: FileViewProvider, private val type: FileType) :
  PsiFileImpl(IElementType("FILE", provider.baseLanguage), provider) {
  override fun getFileType(): FileType = type
}
