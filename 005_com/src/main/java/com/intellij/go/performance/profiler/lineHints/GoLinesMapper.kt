/*
 * Caches the mapping from a fixed snapshot of lines to a document's current lines, recomputing
 * only after clear() drops it.
 */
package com.intellij.go.performance.profiler.lineHints

import com.intellij.openapi.editor.Document
import com.intellij.util.concurrency.annotations.RequiresReadLock

internal class GoLinesMapper(private val oldLines: Array<String>) {
  @Volatile
  private var cachedMapping: LineMapping? = null

  fun clear() {
    cachedMapping = null
  }

  fun hasModifiedMapping(): Boolean {
    val cachedMapping = this.cachedMapping ?: return false
    // IdLineMapping, also the fallback when diffing fails, counts as unmodified.
    return cachedMapping !== IdLineMapping
  }

  @RequiresReadLock
  fun computeMapping(document: Document): LineMapping {
    cachedMapping?.let { return it }
    val newLines = captureLines(document)
    val mapping = buildMapping(oldLines, newLines)
    cachedMapping = mapping
    return mapping
  }
}
