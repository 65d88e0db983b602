// Host stand-in: the protocol's ids of documents.
package com.jetbrains.rider.model

/** Host stand-in: a document's id in the protocol. */
open class RdDocumentId

/** Host stand-in: the id of a document the frontend opened. */
data class RdFrontendDocumentId(val documentId: Int, val clientId: String) : RdDocumentId()
