package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.ConcurrentHashMap

/** Copy, cut, paste and delete of project view nodes; the nodes cut are marked until they are pasted or the mark is cleared. */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  val cutMarker: MutableSet<Int> = ConcurrentHashMap.newKeySet()
  private val copied: MutableSet<Int> = ConcurrentHashMap.newKeySet()

  private fun selected(dataContext: DataContext): List<Int> =
    ((dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS.name) as? Array<*>) ?: emptyArray<Any>())
      .mapNotNull { (it as? ThinClientProjectViewNode)?.id?.toInt() }

  override fun performCopy(dataContext: DataContext) {
    cutMarker.clear()
    copied.clear()
    copied += selected(dataContext)
  }

  override fun performCut(dataContext: DataContext) {
    performCopy(dataContext)
    cutMarker += copied
  }

  override fun performPaste(dataContext: DataContext) {
    LOG.info("paste of ${copied.size} project view nodes is left to the backend")
    cutMarker.clear()
  }

  override fun deleteElement(dataContext: DataContext) {
    LOG.info("delete of ${selected(dataContext).size} project view nodes is left to the backend")
  }
}
