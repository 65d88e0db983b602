/*
 * Builds an overlay that swaps in generated Go code. The code is loaded from a class-path
 * resource, written under the temp directory, and paired with a same-named path in the build's
 * working directory.
 */
package com.intellij.go.performance.profiler.main

import com.selradex.execution.GoBuildingRunningState
import com.selradex.execution.extension.OverlayReplacement
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.Computable
import com.intellij.util.ResourceUtil
import java.nio.file.Files
import java.nio.file.Path

object ProfilerOverlayFactory {

    private const val PROFILER_OVERLAY_RESOURCE_NAME = "profiler_overlay.go"

    fun create(state: GoBuildingRunningState<*>, tempDir: Path): OverlayReplacement {
        // The working directory is read inside a read action.
        val workingDirectory = ApplicationManager.getApplication().runReadAction(Computable {
            state.buildingWorkingDirectory
        })

        // A millisecond timestamp keeps file names distinct between runs started at different
        // times.
        val overlayFileId = "goland_profiler_overlay_${System.currentTimeMillis()}.go"
        val overlayGoFile = Path.of(workingDirectory).resolve(overlayFileId)
        val tempOverlayGoFile = tempDir.resolve(overlayFileId)
        Files.writeString(tempOverlayGoFile, PROFILER_OVERLAY_RESOURCE_NAME.loadProfilingCode())
        return OverlayReplacement(overlayGoFile, tempOverlayGoFile)
    }

    private fun String.loadProfilingCode(): String {
        // A missing resource yields null and throws IllegalStateException, so create writes no
        // file.
        return ResourceUtil.getResourceAsStream(ProfilerOverlayFactory::class.java.classLoader, "", this)?.
           reader()?.readText() ?: throw IllegalStateException("Failed to load profiling code")

    }

}
