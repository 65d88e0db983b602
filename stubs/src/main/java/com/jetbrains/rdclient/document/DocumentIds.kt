// Host stand-in: ids of the frontend's documents in the protocol; each document gets the next number once.
package com.jetbrains.rdclient.document

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.jetbrains.rider.model.RdDocumentId
import com.jetbrains.rider.model.RdFrontendDocumentId
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

private val ids: MutableMap<Document, RdFrontendDocumentId> = Collections.synchronizedMap(WeakHashMap())
private val lastId = AtomicInteger()

fun Document.getDocumentId(project: Project): RdDocumentId? =
  ids.getOrPut(this) { RdFrontendDocumentId(lastId.incrementAndGet(), ClientId.current.value) }
