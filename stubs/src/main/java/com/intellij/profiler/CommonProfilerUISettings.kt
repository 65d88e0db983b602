package com.intellij.profiler

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.SimplePersistentStateComponent
import com.intellij.openapi.components.service

/** Host stand-in: the profiler viewers' shared settings. */
@Service(Service.Level.APP)
class CommonProfilerUISettings : SimplePersistentStateComponent<CommonProfilerUISettings.Options>(Options()) {
  class FlameGraphOptions : BaseState() {
    var experimentalStyleForNewUi by property(false)
  }

  class Options : BaseState() {
    var flameGraphState by property(FlameGraphOptions())
  }

  companion object {
    @JvmStatic
    fun getInstance(): CommonProfilerUISettings = service()
  }
}
