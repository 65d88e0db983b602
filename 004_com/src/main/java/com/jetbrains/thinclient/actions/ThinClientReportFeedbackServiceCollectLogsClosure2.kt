/*
 * Wraps the project-bound ThinClientReportFeedbackServiceCollectLogsClosure2x1 in reportProgress
 * on the supplied coroutine scope and returns the String that action produces.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.reportProgress
import kotlinx.coroutines.CoroutineScope

internal class ThinClientReportFeedbackServiceCollectLogsClosure2(private val project: Project) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(coroutineScope: CoroutineScope): String {
        return coroutineScope.reportProgress(action = ThinClientReportFeedbackServiceCollectLogsClosure2x1(coroutineScope, project))
    }
}
