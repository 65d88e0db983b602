// Host stand-in: the identity of an editor, when it has one.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Editor

fun Editor.editorIdOrNull(): EditorId? = (this as? EditorImpl)?.editorId
