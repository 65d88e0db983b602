// Host stand-in: the model of the backend's text control that a frontend editor shows, made on first request.
package com.jetbrains.rdclient.document

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rdclient.editors.textControlId

private val TEXT_CONTROL_MODEL = Key.create<TextControlModel>("frontend.textControlModel")

/** The model of the editor's text control; null for an editor of no file. */
fun Editor.getTextControlModel(): TextControlModel? {
  getUserData(TEXT_CONTROL_MODEL)?.let { return it }
  val id = textControlId ?: return null
  return synchronized(this) { getUserData(TEXT_CONTROL_MODEL) ?: TextControlModel(id).also { putUserData(TEXT_CONTROL_MODEL, it) } }
}
