package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction

/** Host stand-in: registers and unregisters actions while the host runs; it works on the action manager. */
interface ActionRuntimeRegistrar {
  fun registerAction(id: String, action: AnAction) = ActionManager.getInstance().registerAction(id, action)

  fun unregisterAction(id: String) = ActionManager.getInstance().unregisterAction(id)

  /** The action registered under the id, created if it was not yet. */
  fun getUnstubbedAction(id: String): AnAction? = ActionManager.getInstance().getAction(id)

  /** Registers the action under the id in place of the one there. */
  fun replaceAction(id: String, action: AnAction) {
    ActionManager.getInstance().unregisterAction(id)
    ActionManager.getInstance().registerAction(id, action)
  }
}
