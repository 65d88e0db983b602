/*
 * Wraps a project path and open options so suspending callers can open that project through the
 * platform project manager.
 */
package com.jetbrains.thinclient.session

import com.intellij.ide.impl.OpenProjectTask
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ex.ProjectManagerEx
import kotlinx.coroutines.CoroutineScope
import java.nio.file.Path

internal class OpenProjectCoroutine(
    private val path: Path,
    private val task: OpenProjectTask,
) {
    /**
     * Returns the nullable Project straight from openProjectAsync, without wrapping or checks.
     */
    suspend fun invoke(scope: CoroutineScope): Project? 
            = ProjectManagerEx.getInstanceEx().openProjectAsync(path, task)
}
