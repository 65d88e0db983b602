/*
 * For each opened project, except in headless mode or DataSpell, gets the AIPromoWindowAdvisor
 * service asynchronously and calls maybeShowWindow for that project.
 */
package com.intellij.llmInstaller.ui.promo2

import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.util.application
import com.intellij.util.PlatformUtils

class AIPromoWindowLauncher : ProjectActivity {
  init {
    // Throwing here makes the platform skip this project activity.
    if (application.isHeadlessEnvironment || PlatformUtils.isDataSpell()) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(project: Project) {
    AIPromoWindowAdvisor.getInstanceAsync().maybeShowWindow(project)
  }
}
