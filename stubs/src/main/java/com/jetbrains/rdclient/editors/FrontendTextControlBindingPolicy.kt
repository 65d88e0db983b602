package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState

/** Host stand-in: decides whether an editor of the frontend is bound to a text control of the backend. */
interface FrontendTextControlBindingPolicy {
  fun shouldBind(editor: Editor): ThreeState
}
