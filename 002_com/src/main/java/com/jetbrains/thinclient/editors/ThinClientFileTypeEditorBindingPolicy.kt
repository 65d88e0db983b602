/*
 * Answers YES when the editor itself asks to bind to the backend, and UNSURE for every other
 * editor.
 */
package com.jetbrains.thinclient.editors

import com.intellij.ide.rpc.shouldBindToBackend
import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy

private class ThinClientFileTypeEditorBindingPolicy : FrontendTextControlBindingPolicy {
  override fun shouldBind(editor: Editor): ThreeState {
    if (editor.shouldBindToBackend()) return ThreeState.YES
    return ThreeState.UNSURE
  }
}
