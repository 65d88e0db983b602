/*
 * Keeps a persisted, per-project history of opened profile files keyed by absolute path, with the
 * most recently registered path last in the map. register merges a new record with any earlier one
 * for that path and trims the oldest entries, while getHistory turns the records into display
 * entries, newest first. register, remove and getHistory are marked for the event dispatch thread,
 * and loadState swaps out the whole shared state object.
 */
package com.intellij.go.performance.profiler.profiles

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.annotations.RequiresEdt
import java.nio.file.Files
import java.nio.file.Path
import kotlin.io.path.name

/**
 * History of profile (.pprof) opened in the current project.
 *
 * State is serialized inside goProfileHistory.xml. We store:
 * - Profile type (CPU Profile / Heap Profile / ...) for proper icon lookup
 * - IS_OURS flag for records created by profiler
 */
@Service(Service.Level.PROJECT)
@State(name = "GoProfileHistory", storages = [Storage("goProfileHistory.xml")])
internal class GoProfileHistory : PersistentStateComponent<GoProfileHistoryState> {

    companion object {
        fun getInstance(project: Project): GoProfileHistory = project.service()
    }

    private var historyState = GoProfileHistoryState()

    override fun getState(): GoProfileHistoryState = historyState

    override fun loadState(state: GoProfileHistoryState) {
        this.historyState = state
    }

    @RequiresEdt
    fun register(
        path: Path,
        name: String = path.name,
        isOurs: Boolean,
        buildAnchorMillis: Long?,
        profileType: String? = null
    ) {
        val key = path.toAbsolutePath().toString()
        val prevEntry = historyState.entries[key]
        // Ownership is sticky: once a path is recorded as ours, a later call with isOurs false
        // keeps it true.
        val prevIsOurs = prevEntry?.isOurs ?: false
        val prevAnchor = prevEntry?.buildAnchorMillis ?: 0L

        // A null or non-positive anchor falls back to the stored one, so passing null or 0 never
        // erases a known anchor.
        val effectiveAnchor = buildAnchorMillis?.takeIf { it > 0 } ?: prevAnchor
        // Keep or update profileType if passed
        val effectiveProfileType = profileType?.takeIf { it.isNotEmpty() } ?: prevEntry?.profileType ?: ""

        // Removing the key before re-inserting it moves it to the end of the LinkedHashMap, which
        // marks it as the most recent.
        historyState.entries.remove(key)
        historyState.entries[key] = GoProfileMapEntry(
            file = name,
            isOurs = prevIsOurs || isOurs,
            buildAnchorMillis = effectiveAnchor,
            profileType = effectiveProfileType
        )

        // With the limit of 20, registering a 21st path evicts the first key, which is the least
        // recently registered.
        while (historyState.entries.size > MAX_HISTORY_SIZE) {
            historyState.entries.remove(historyState.entries.keys.first())
        }
    }

    @RequiresEdt
    fun remove(path: Path) {
        historyState.entries.remove(path.toAbsolutePath().toString())
    }

    @RequiresEdt
    fun getHistory(): List<GoProfileHistoryEntry> = historyState.entries.map { (pathStr, mapEntry) ->
        val path = Path.of(pathStr)
        // A missing or unreadable file gets timestamp 0 instead of failing the whole list.
        val stamp = try { Files.getLastModifiedTime(path).toMillis() } catch (_: Throwable) { 0L }
        val anchor = mapEntry.buildAnchorMillis.takeIf { it > 0L }
        GoProfileHistoryEntry(
            name = mapEntry.file,
            path = path,
            timestamp = stamp,
            isOurs = mapEntry.isOurs,
            buildAnchorMillis = anchor,
            profileType = mapEntry.profileType.takeIf { it.isNotEmpty() }
        )
    }.reversed()
}
