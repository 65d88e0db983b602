/*
 * Forwards the platform's "before all documents are saved" event to the backend as a save-all
 * request, sent through the async request executor of the current frontend app session. It also
 * holds a shared marker that the save and refresh closures read before they send anything.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.openapi.fileEditor.FileDocumentManagerListener
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.getFrontendAppSession
import com.jetbrains.thinclient.document.requests.FrontendSaveAllRequest

class FrontendSaveAllDocumentsListener : FileDocumentManagerListener {
  override fun beforeAllDocumentsSaving() {
    // Uses the non-null session lookup, unlike the closures, which return quietly when there is no
    // session.
    FrontendAsyncRequestExecutor.getInstance(getFrontendAppSession()).submitRequest(FrontendSaveAllRequest())
  }

  companion object {
    // Checked by the save and refresh closures; they do nothing while it is null
    @JvmStatic
    var saveMarker: String? = null

    /**
     * This block runs before the marker can first be read, so the closures see it as non-null
     * unless something later sets it back to null.
     */
    init {
      if (saveMarker == null) {
        saveMarker = ""
      }
    }
  }
}
