// Host stand-in: which backend text control a frontend editor is bound to. An editor of a file is bound on first
// request: its control is named by the file's path and a number of the editor's own.
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.atomic.AtomicInteger

private val TEXT_CONTROL_ID = Key.create<TextControlId>("frontend.textControlId")
private val editorNumbers = AtomicInteger()

/** The id of the text control the editor is bound to; null for an editor of no file. */
val Editor.textControlId: TextControlId?
  get() {
    getUserData(TEXT_CONTROL_ID)?.let { return it }
    val file = virtualFile ?: return null
    return synchronized(this) {
      getUserData(TEXT_CONTROL_ID) ?: TextControlId(file.path, editorNumbers.incrementAndGet()).also { putUserData(TEXT_CONTROL_ID, it) }
    }
  }
