package com.jetbrains.thinclient.actions

import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.reportProgress
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the client logs of [project] while reporting progress in the given scope.
 */
internal class ThinClientReportFeedbackServiceCollectLogsClosure2(
  private val project: Project,
) : suspend (CoroutineScope) -> String {
  override suspend fun invoke(scope: CoroutineScope): String =
    scope.reportProgress(action = ThinClientReportFeedbackServiceCollectLogsClosure2x1(scope, project))
}
