/*
 * Startup activity that runs the one-time AI promo check each time a project opens.
 */
package com.intellij.llmInstaller.ds.ide

import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

class DSAIPromoActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    showAiPromoOnce(project)
  }
}
