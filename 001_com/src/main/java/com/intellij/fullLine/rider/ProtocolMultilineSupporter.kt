/*
 * Decides whether an inline completion at an offset may span several lines by asking the Rider
 * backend over the protocol. The caller is blocked until the answer arrives, but the wait can
 * still be cancelled.
 */
package com.intellij.fullLine.rider

import com.intellij.ml.inline.completion.impl.kit.MLCompletionMultilineSupporter
import com.intellij.openapi.editor.Document
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.psi.PsiElement
import com.jetbrains.rd.ide.model.IsInlineMultilineSuitableArgs
import com.jetbrains.rdclient.daemon.util.presentableName
import com.jetbrains.rdclient.document.getDocumentId
import com.jetbrains.rdclient.util.idea.toRdTextRange
import com.jetbrains.rider.model.RdFrontendDocumentId

class ProtocolMultilineSupporter : MLCompletionMultilineSupporter {
  override fun isMultilineSuitable(element: PsiElement, document: Document, offset: Int): Boolean {
    // Throws IllegalStateException if the document has no RdFrontendDocumentId. Otherwise the
    // element's full text range and the raw offset are sent unchanged.
    val args = IsInlineMultilineSuitableArgs(
      document.getDocumentId(element.project) as? RdFrontendDocumentId
        ?: error("No document for ${document.presentableName()}"),
      element.textRange.toRdTextRange(),
      offset
    )
    return runBlockingCancellable(ProtocolMultilineSupporterIsMultilineSuitableClosure(element, args))
  }
}
