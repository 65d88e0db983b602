// Host stand-in: whether the next-edit plug-in's model client can answer now; it is available until marked otherwise.
package com.intellij.ml.llm.nextEdits.backend.provider

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

@Service(Service.Level.APP)
class NextEditClientAvailabilityService {
  @Volatile
  var isUnavailable: Boolean = false

  companion object {
    val instance: NextEditClientAvailabilityService get() = service()
  }
}
