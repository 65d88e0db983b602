/*
 * At application startup, except in headless mode or DataSpell, loads the AIPromoWindowAdvisor
 * service asynchronously once per application, under a fixed runOnceForApp key.
 */
package com.intellij.llmInstaller.ui.promo2

import com.intellij.ide.ApplicationInitializedListener
import com.intellij.ide.util.runOnceForApp
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.util.application
import com.intellij.util.PlatformUtils

class AIPromoWindowAdvisorPreheat : ApplicationInitializedListener {
  init {
    // Throwing here makes the platform skip this extension.
    if (application.isHeadlessEnvironment || PlatformUtils.isDataSpell()) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute() {
    runOnceForApp("AIPromoWindowAdvisorPreheat") {
      AIPromoWindowAdvisor.getInstanceAsync()
    }
  }
}
