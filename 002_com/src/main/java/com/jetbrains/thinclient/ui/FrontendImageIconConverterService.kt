package com.jetbrains.thinclient.ui

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.rd.util.reactive.ISource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.awt.Window

/** Icons the backend sends as images are converted for this screen; when the screen's scale changes, all is repainted. */
@Service(Service.Level.APP)
internal class FrontendImageIconConverterService(private val scope: CoroutineScope) {
  /** Repaints every window each time [scaleChanged] fires. */
  fun subscribe(scaleChanged: ISource<Unit>, lifetime: com.jetbrains.rd.util.lifetime.Lifetime) {
    scaleChanged.advise(lifetime) { scope.launch { FrontendImageIconConverterServiceClosure1x1(this@FrontendImageIconConverterService)(Unit) } }
  }

  fun repaintEverything() {
    for (window in Window.getWindows()) window.repaint()
  }

  companion object {
    fun getInstance(): FrontendImageIconConverterService = service()
  }
}
