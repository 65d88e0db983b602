package com.intellij.llmInstaller.ui.promo2

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import java.awt.KeyboardFocusManager

/** Shows the onboarding promo in the project, remembers that it was shown and logs how it was closed. */
internal fun showPromoWindowUi(project: Project) {
  val window = AIPromoWindow(project, AIPromoWindowDescriptor.default(isJunieAvailable()))
  ApplicationManager.getApplication().getService(AIPromoWindowAdvisorStateService::class.java).update { it.copy(wasShown = true) }
  AIPromoWindowStatistics.logWindowShown(project)
  window.show()
  AIPromoWindowStatistics.logWindowClosed(project, window.closeSource)
}

/** Whether the IDE has the focus now: a window of it is focused, or it has no window at all. */
internal fun checkWindowFocus(project: Project): Boolean {
  val active = KeyboardFocusManager.getCurrentKeyboardFocusManager().activeWindow ?: return true
  return active.isFocused
}
