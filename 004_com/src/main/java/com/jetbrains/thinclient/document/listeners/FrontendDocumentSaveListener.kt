package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.ActivityTracker
import com.intellij.ide.vfs.virtualFile
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.FileDocumentManagerImpl
import com.intellij.platform.rpc.topics.ApplicationRemoteTopic
import com.intellij.platform.rpc.topics.ApplicationRemoteTopicListener
import com.intellij.platform.split.document.AFTER_DOCUMENT_SAVED
import com.intellij.platform.split.document.DocumentSaveEvent
import com.jetbrains.thinclient.fs.ThinClientVirtualFile

/**
 * Handles the [AFTER_DOCUMENT_SAVED] topic events on the frontend.
 *
 * For a saved [ThinClientVirtualFile], this listener syncs the file's saved stamp
 * from its [Document][com.intellij.openapi.editor.Document] and updates the file's modified property.
 */
internal class FrontendDocumentSaveListener : ApplicationRemoteTopicListener<DocumentSaveEvent> {
  override val topic: ApplicationRemoteTopic<DocumentSaveEvent> = AFTER_DOCUMENT_SAVED

  override fun handleEvent(event: DocumentSaveEvent) {
    val file = event.fileId.virtualFile() as? ThinClientVirtualFile ?: return
    // Apply the document's state as the saved stamp of the file
    ApplicationManager.getApplication().runReadAction {
      val document = FileDocumentManager.getInstance().getDocument(file) ?: return@runReadAction
      file.syncSavedStampFromDocument(document)
    }
    // Update the modified property later on the EDT
    ApplicationManager.getApplication().invokeLater {
      FileDocumentManagerImpl.updateModifiedProperty(file)
      ActivityTracker.getInstance().inc()
    }
  }
}
