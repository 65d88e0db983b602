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

  /** The profiler widget of the run console. */
  class RunToolbarWidgetOptions : BaseState() {
    var show by property(true)
  }

  class Options : BaseState() {
    var flameGraphState by property(FlameGraphOptions())
    var runToolbarWidgetOptions by property(RunToolbarWidgetOptions())
  }

  companion object {
    @JvmStatic
    fun getInstance(): CommonProfilerUISettings = service()

    @get:JvmName("instanceValue")
    val instance: CommonProfilerUISettings
      get() = service()
  }
}
