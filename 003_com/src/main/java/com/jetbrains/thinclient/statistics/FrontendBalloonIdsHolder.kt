/*
 * Reports the frontend notification group's balloon ids to the statistics holder interface, gated
 * by one shared static flag; while the flag is unset every DisplayId value is returned, otherwise
 * an empty list, and backend data export checks the same flag.
 */
package com.jetbrains.thinclient.statistics

import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder
import com.jetbrains.thinclient.ui.FrontendNotificationsGroup

class FrontendBalloonIdsHolder : BalloonIdsHolder {

  override fun getBalloonIds(): List<String> {
    // Once the flag is set, no ids are reported
    if (!isUninitialized()) {
      return ArrayList()
    }
    return FrontendNotificationsGroup.DisplayId.entries.map { it.value }
  }

  companion object {
    private var initialized: Boolean = false

    init {
      // The flag starts false, so isUninitialized() is true here and setInitialized is not called.
      if (!isUninitialized()) setInitialized(true)
    }

    @JvmStatic
    fun setInitialized(initialized: Boolean) {
      Companion.initialized = initialized
    }

    @JvmStatic
    fun isInitialized(): Boolean {
      return initialized
    }

    @JvmStatic
    fun isUninitialized(): Boolean {
      return !isInitialized()
    }
  }
}
