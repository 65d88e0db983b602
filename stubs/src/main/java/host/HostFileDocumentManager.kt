// The launcher's documents: one per file, read from disk on first request, saved back on request (formatted
// first, see HostFormatOnSave).
package host

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

class HostFileDocumentManager : FileDocumentManager() {
  private val documents = ConcurrentHashMap<String, Pair<VirtualFile, Document>>()
  private val saved = ConcurrentHashMap<Document, Long>()
  private val visited = ConcurrentHashMap<String, Long>()

  override fun getDocument(file: VirtualFile): Document? {
    if (file.isDirectory) return null
    return documents.computeIfAbsent(file.path) {
      val document = DocumentImpl(String(file.contentsToByteArray(), Charsets.UTF_8))
      saved[document] = document.modificationStamp
      visited[file.path] = System.currentTimeMillis()
      document.addDocumentListener(object : DocumentListener {
        override fun documentChanged(event: DocumentEvent) {
          visited[file.path] = System.currentTimeMillis()
        }
      })
      // The listeners that descriptors register for every document (editorFactoryDocumentListener).
      Host.extensions<DocumentListener>("com.intellij.editorFactoryDocumentListener", null).forEach { document.addDocumentListener(it) }
      file to document
    }.second
  }

  override fun getCachedDocument(file: VirtualFile): Document? = documents[file.path]?.second

  override fun getFile(document: Document): VirtualFile? = documents.values.firstOrNull { it.second === document }?.first

  override fun saveDocument(document: Document) {
    val file = getFile(document) ?: return
    HostFormatOnSave.beforeSaving(file, document)
    file.setBinaryContent(document.text.toByteArray(Charsets.UTF_8))
    saved[document] = document.modificationStamp
  }

  /** Tells the listeners, then saves the documents changed since read or saved whose files still exist. */
  override fun saveAllDocuments() {
    com.intellij.openapi.application.ApplicationManager.getApplication().messageBus
      .syncPublisher(com.intellij.openapi.fileEditor.FileDocumentManagerListener.TOPIC).beforeAllDocumentsSaving()
    documents.values.filter { isDocumentUnsaved(it.second) && it.first.isValid }.forEach { saveDocument(it.second) }
  }

  /** The files whose documents were opened, each with the time it was opened or last changed. */
  fun visits(): List<Pair<VirtualFile, Long>> = documents.values.map { it.first to (visited[it.first.path] ?: 0L) }

  override fun isDocumentUnsaved(document: Document): Boolean = saved[document] != document.modificationStamp
}
