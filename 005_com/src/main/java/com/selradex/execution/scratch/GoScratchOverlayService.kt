/*
 * Supplies, per module, overlay entries that map the relative names go.mod and go.sum to that
 * module's real files. Calls for the same module that overlap share one lazily started coroutine
 * held in a concurrent map. The blocking caller awaits it, and the map entry is removed on
 * completion, so later calls recompute.
 */
package com.selradex.execution.scratch

import com.selradex.execution.extension.OverlayReplacement
import com.selradex.vgo.project.VgoModule
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.progress.runBlockingCancellable
import java.nio.file.Path
import java.nio.file.Paths
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

@Service(Service.Level.PROJECT)
class GoScratchOverlayService(private val cs: CoroutineScope) {
    /**
     * Keyed by module; an entry exists only while its computation is pending or running.
     */
    private val scheduledOverlays: MutableMap<VgoModule, Deferred<List<OverlayReplacement>>> = ConcurrentHashMap()

    fun getOverlayReplacementsForModule(module: VgoModule): List<OverlayReplacement> = runBlockingCancellable {
        // Without both files there is nothing to overlay, so no computation is scheduled.
        val vgoFiles = findVgoFiles(module) ?: return@runBlockingCancellable emptyList()
        val overlayFuture = scheduledOverlays.computeIfAbsent(module) {
            // With LAZY start the coroutine runs only once it is awaited. A concurrent caller that
            // finds an existing entry reuses it, together with the files found by the first
            // caller.
            cs.async(start = CoroutineStart.LAZY) {
                computeOverlayReplacements(vgoFiles)
            }.also { future ->
                // Only concurrent requests share a computation; the entry is dropped once it completes
                future.invokeOnCompletion {
                    scheduledOverlays.remove(module)
                }
            }
        }
        overlayFuture.await()
    }

    private fun computeOverlayReplacements(vgoFiles: VgoFiles): List<OverlayReplacement> {
        // A file with no canonical path is skipped, so the list can hold zero, one or two entries.
        val goModPath = vgoFiles.goMod.canonicalPath?.let { Paths.get(it) }
        val goSumPath = vgoFiles.goSum.canonicalPath?.let { Paths.get(it) }
        return buildList {
            if (goModPath != null) {
                add(OverlayReplacement(Path.of("go.mod"), goModPath))
            }
            if (goSumPath != null) {
                add(OverlayReplacement(Path.of("go.sum"), goSumPath))
            }
        }
    }

    private suspend fun findVgoFiles(module: VgoModule): VgoFiles? = readAction {
        // Returns null when either go.mod or go.sum is absent from the module root.
        val goModFile = module.root.findChild("go.mod") ?: return@readAction null
        val goSumFile = module.root.findChild("go.sum")?: return@readAction null
        return@readAction VgoFiles(goModFile, goSumFile)
    }
}
