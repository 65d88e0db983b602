// Host stand-in: editors the backend serves.
package com.intellij.ide.rpc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

/** Marks an editor whose text the backend serves. */
@JvmField
val BIND_TO_BACKEND: Key<Boolean> = Key.create("editor.bind.to.backend")

/** Whether the editor's text is served by the backend. */
fun Editor.shouldBindToBackend(): Boolean = getUserData(BIND_TO_BACKEND) == true
