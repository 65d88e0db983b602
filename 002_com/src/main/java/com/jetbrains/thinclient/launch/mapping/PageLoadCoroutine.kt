package com.jetbrains.thinclient.launch.mapping

import com.intellij.ide.l.R

/**
 * Coroutine body that looks up the page at [pageIndex] and passes it to the loader together with [name].
 * The callback handed to the loader loads the page at that index.
 */
internal class PageLoadCoroutine(
  private val pageLoader: PageLoader,
  private val pageIndex: Int,
  private val name: String,
) {
  suspend fun run() {
    Diagnostics.tag()
    val page = pageLoader.getPage(pageIndex)
    pageLoader.load(page, name) { pageLoader.loadPageAt(pageIndex) }

    if (R.t() == null) {
      Diagnostics.report("")
    }
  }
}
