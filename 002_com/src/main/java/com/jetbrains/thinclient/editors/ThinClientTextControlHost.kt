package com.jetbrains.thinclient.editors

import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdclient.editors.textControlId
import java.util.concurrent.ConcurrentHashMap

private val logger = Logger.getInstance(ThinClientTextControlHost::class.java)

/** The backend's text controls that this project's editors show: an editor is bound to its control when it opens. */
@Service(Service.Level.PROJECT)
class ThinClientTextControlHost {
  private val editors = ConcurrentHashMap<TextControlId, Editor>()

  /** Binds [editor] to its text control; an editor of no file has none. */
  fun bind(editor: Editor): TextControlId? {
    val id = editor.textControlId ?: return null
    editors[id] = editor
    logger.debug("editor bound to $id")
    return id
  }

  fun unbind(id: TextControlId) {
    editors.remove(id)
  }

  /** The editor that shows the backend's text control [id], if one is open. */
  fun getEditor(id: TextControlId): Editor? = editors[id]
}
