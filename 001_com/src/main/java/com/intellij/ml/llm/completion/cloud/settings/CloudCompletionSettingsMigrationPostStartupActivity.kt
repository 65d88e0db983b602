package com.intellij.ml.llm.completion.cloud.settings

import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import java.util.concurrent.atomic.AtomicBoolean

class CloudCompletionSettingsMigrationPostStartupActivity : ProjectActivity {

  // Ensures the migration runs only once, even if several projects are opened
  private val isExecuted: AtomicBoolean = AtomicBoolean(false)

  override suspend fun execute(project: Project) {
    // compareAndSet flips the flag atomically, so concurrent project openings cannot both start
    // the migration; later calls in this instance do nothing.
    if (isExecuted.compareAndSet(false, true)) {
      CloudCompletionSettings.getInstance().migrateToMLCompletionSettings()
    }
  }
}
