package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult

// A link in the backend's documentation leads to the element the backend documents for it.
class ThinClientDocumentationLinkHandler : DocumentationLinkHandler {
  override fun resolveLink(target: DocumentationTarget, url: String): LinkResolveResult? {
    if (target !is ThinClientDocumentationTarget) return null
    return runBlockingCancellable(ThinClientDocumentationLinkHandlerResolveLinkClosure(target, url))
  }
}
