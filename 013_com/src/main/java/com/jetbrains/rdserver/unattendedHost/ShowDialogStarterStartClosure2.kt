package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.progress.impl.CoreProgressManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.getApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ShowDialogStarterStartClosure2 : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Up to 11 checks, one second apart: exit once no project is open and no progress is running.
    repeat(11) {
      val projectManager = ProjectManager.getInstanceIfCreated()
      val hasOpenProjects = projectManager != null && projectManager.openProjects.isNotEmpty()
      if (!hasOpenProjects) {
        val indicators = CoreProgressManager.getCurrentIndicators()
        if (indicators.isEmpty()) {
          getApplication().exit(false, true, false)
          return
        }
      }
      delay(1000L)
    }
  }
}
