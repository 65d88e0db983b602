package com.intellij.go.performance.profiler.lineHints

import com.intellij.go.performance.profiler.viewer.getDefaultSampleIndex
import com.intellij.openapi.application.EDT
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Per-dump cache of per-editor components (mapper + highlighter).
 *
 * The coroutine scope is not stored here; functions that need to launch receive it as a parameter.
 */
internal class GoLineHintsState(
  val key: Any,
  val data: GoLineHintsData,
  var currentMetricIndex: Int = data.profile.getDefaultSampleIndex(),
  val recordTimestamp: Long = 0L,
) {
  /**
   * Highlighters and mappers are kept in separate maps keyed by the same editor; closeEditor
   * removes both, while closeAllEditors clears only the highlighters.
   */
  private val editors: ConcurrentHashMap<Editor, GoLineHighlighter> = ConcurrentHashMap()
  private val mappers: ConcurrentHashMap<Editor, GoLinesMapper> = ConcurrentHashMap()

  // Keyed by [VirtualFile] so the flag survives editor close/reopen — closing an editor
  // drops its [GoLinesMapper], so the flag cannot be reconstructed from mapper state.
  private val unverifiableFiles: ConcurrentHashMap.KeySetView<VirtualFile, Boolean> = ConcurrentHashMap.newKeySet()

  /** Whether the "profiling data may be outdated" banner has been dismissed for this dump. */
  @Volatile
  var outdatedBannerDismissed: Boolean = false

  /**
   * Returns null until createMapper has run for this editor, or after closeEditor has dropped it.
   */
  fun getMapper(editor: Editor): GoLinesMapper? = mappers[editor]

  /**
   * When a mapper already exists for this editor, it is returned as is and the new oldLines are
   * ignored.
   */
  fun createMapper(editor: Editor, oldLines: Array<String>): GoLinesMapper {
    return mappers.getOrPut(editor) { GoLinesMapper(oldLines) }
  }

  /**
   * Get-or-create of the highlighter attached to [editor]. Concurrent callers for the same
   * editor receive the same stored highlighter.
   */
  fun getOrCreateHighlighter(
    editor: Editor,
    lines: LinesGroup,
    mapping: LineMapping,
    mapper: GoLinesMapper,
    cs: CoroutineScope,
  ): GoLineHighlighter {
    // getOrPut on a ConcurrentHashMap may run the factory more than once under contention, but
    // only one highlighter is stored and returned.
    return editors.getOrPut(editor) { GoLineHighlighter(editor, lines, mapping, mapper, cs) }
  }

  /** Read-only lookup. Safe on any thread. */
  fun getHighlighter(editor: Editor): GoLineHighlighter? = editors[editor]

  /**
   * True iff any editor on [file] under this dump has a mapper with a modified mapping.
   */
  fun hasModifiedMappingForFile(file: VirtualFile): Boolean {
    val fdm = FileDocumentManager.getInstance()
    // Several editors can show the same file, so every mapper is scanned and the first modified
    // one ends the search.
    return mappers.any { (editor, mapper) ->
      fdm.getFile(editor.document) == file && mapper.hasModifiedMapping()
    }
  }

  /**
   * True iff [file] has been marked via [markUnverifiable] and not cleared since.
   */
  fun isBaselineUnverifiableForFile(file: VirtualFile): Boolean = file in unverifiableFiles

  /**
   * Adding a file that is already marked changes nothing.
   */
  fun markUnverifiable(file: VirtualFile) {
    unverifiableFiles.add(file)
  }

  /**
   * Removing a file that was never marked changes nothing.
   */
  fun clearUnverifiable(file: VirtualFile) {
    unverifiableFiles.remove(file)
  }

  suspend fun closeEditor(editor: Editor) {
    // Drop both the highlighter and the mapper for this editor
    val highlighter = editors.remove(editor)
    // The mapper goes even when no highlighter existed, so a reopened editor starts with a fresh
    // mapping.
    mappers.remove(editor)
    // The entries leave the maps before disposal, so a concurrent lookup can no longer return a
    // highlighter that is being disposed.
    highlighter?.let {
      withContext(Dispatchers.EDT) {
        Disposer.dispose(it)
      }
    }
  }

  /**
   * Drops the caches held by every open mapper under this dump.
   */
  fun clearMappingCaches() {
    // The mappers stay registered; only their cached state is cleared.
    mappers.values.forEach { it.clear() }
  }

  /**
   * Disposes every per-editor highlighter held by this dump and clears the highlighter cache.
   *
   * Disposal runs on EDT because [com.intellij.go.performance.profiler.lineHints.GoLineHighlighter] is attached to
   * an Editor.
   */
  suspend fun closeAllEditors() {
    // The snapshot is taken before clearing so the highlighters can still be disposed after the
    // map is empty.
    val highlightersSnapshot = ArrayList(editors.values)
    editors.clear()
    // With no highlighters, the switch to EDT is skipped.
    if (highlightersSnapshot.isNotEmpty()) {
      withContext(Dispatchers.EDT) {
        for (highlighter in highlightersSnapshot) {
          Disposer.dispose(highlighter)
        }
      }
    }
  }
}
