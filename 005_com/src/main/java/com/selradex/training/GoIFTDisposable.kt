package com.selradex.training

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service

/** The project's parent of what the Go lessons set up while they run (listeners, futures); disposed with the project. */
@Service(Service.Level.PROJECT)
class GoIFTDisposable : Disposable {
  override fun dispose() {}
}
