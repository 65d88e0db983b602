package com.intellij.ml.inline.completion.impl.diagnostic.ui.caches

import com.intellij.openapi.observable.util.not
import com.intellij.openapi.util.Disposer
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import kotlinx.coroutines.CoroutineScope
import javax.swing.JPanel

// The raw cache group: its items, or a line saying it is empty
internal class CachesWindowRawCacheClosure1x1(private val window: CachesWindow) : (Panel) -> Unit {
  override fun invoke(panel: Panel) = cacheGroup(panel, window, window.rawCachePanel)
}

// The analyzed cache group: its items, or a line saying it is empty
internal class CachesWindowAnalyzedCacheClosure1x1(private val window: CachesWindow) : (Panel) -> Unit {
  override fun invoke(panel: Panel) = cacheGroup(panel, window, window.analyzedCachePanel)
}

private fun cacheGroup(panel: Panel, window: CachesWindow, items: JPanel) {
  panel.row { cell(items) }
  panel.row { comment("No proposals cached") }.visibleIf(!window.hasCacheItems)
}

internal class CachesWindowMainPaneClosure1x1(private val window: CachesWindow) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.cell(window.rawCache)
  }
}

internal class CachesWindowMainPaneClosure1x2(private val window: CachesWindow) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.cell(window.analyzedCache)
  }
}

// Puts the new items in place of the old ones and hands the items' lifetime over to the new disposable
internal class CachesWindowUpdateUIClosure1x1(
  private val window: CachesWindow,
  private val newDisposable: com.intellij.openapi.Disposable,
  private val rawCacheItems: List<JPanel>,
  private val analyzedCacheItems: List<JPanel>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    for ((panel, items) in listOf(window.rawCachePanel to rawCacheItems, window.analyzedCachePanel to analyzedCacheItems)) {
      panel.removeAll()
      items.forEach(panel::add)
      panel.revalidate()
      panel.repaint()
    }
    Disposer.dispose(window.itemsDisposable)
    window.itemsDisposable = newDisposable
  }
}
