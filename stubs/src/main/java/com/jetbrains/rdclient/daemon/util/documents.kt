// Host stand-in: how the frontend names a document in messages.
package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.editor.Document
import com.intellij.openapi.fileEditor.FileDocumentManager

/** The path of the document's file, or the document itself when it has none. */
fun Document.presentableName(): String = FileDocumentManager.getInstance().getFile(this)?.path ?: toString()
