package com.jetbrains.thinclient.lux.holders

import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter

/** A backend component shown on the frontend: the panel that draws it and the synchronizer that sends its input events. */
class LuxFrontendComponentHolder internal constructor(
  internal val panel: LuxFrontendPanelAdapter,
  val eventSynchronizer: LuxEventSynchronizer,
)
