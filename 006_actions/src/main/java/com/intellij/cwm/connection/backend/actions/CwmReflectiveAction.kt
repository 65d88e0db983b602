/*
 * Runs a reflectively resolved call when the action is triggered, shown only while Code With Me is
 * available. The update method gates visibility. actionPerformed uses a single key to look up a
 * field value, an argument array and a method through StringDecoder, then invokes that method on
 * the value.
 */
package com.intellij.cwm.connection.backend.actions

import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.common.actions.CWMBaseAction
import com.intellij.ide.strings.StringDecoder
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import java.lang.reflect.InvocationTargetException

class CwmReflectiveAction : AnAction(), CWMBaseAction, DumbAware {
  override fun update(e: AnActionEvent) {
    // This is evaluated on every update, so the action hides and disables itself as soon as the
    // service stops reporting availability.
    e.presentation.isEnabledAndVisible = CodeWithMeAvailabilityService.isAvailable()
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // Updates run on a background thread, so the availability check must not require the UI
    // thread.
    return ActionUpdateThread.BGT
  }

  override fun actionPerformed(e: AnActionEvent) {
    val key = 133560291538927L
    // The argument lookup uses its own key, derived from the shared one by xor.
    val argumentsKey = key xor 0x32b7bec5f9a4L
    // The target object, its method and the call arguments are all resolved reflectively;
    // a failure inside the invoked method is rethrown without the reflective wrapper.
    val target = StringDecoder.resolveField(-5293701887565367244L, key).get(null)
    val arguments = StringDecoder.resolveArguments(argumentsKey, null)
    val method = StringDecoder.resolveMethod(-5318699065008419808L, key)
    try {
      // The resolved array is spread into the call, so its length and element types must match the
      // method's parameters.
      method.invoke(target, *arguments)
    }
    catch (invocationException: InvocationTargetException) {
      throw invocationException.targetException
    }
  }
}
