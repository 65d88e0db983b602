// Host stand-in: the identity of an editor, when it has one.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor

fun Editor.editorIdOrNull(): EditorId? = (this as? EditorImpl)?.editorId

/** The open editor of this id, or null once it is closed. */
fun EditorId.findEditorOrNull(): Editor? = EditorImpl.findById(this)
