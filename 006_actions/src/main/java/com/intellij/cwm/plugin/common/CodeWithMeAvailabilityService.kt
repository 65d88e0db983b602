package com.intellij.cwm.plugin.common

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/** Whether remote collaboration sessions are available in this application; they are unless switched off. */
@Service
class CodeWithMeAvailabilityService {
  @Volatile
  var available: Boolean = true

  companion object {
    @JvmStatic
    fun getInstance(): CodeWithMeAvailabilityService = service()

    fun isAvailable(): Boolean = getInstance().available
  }
}
