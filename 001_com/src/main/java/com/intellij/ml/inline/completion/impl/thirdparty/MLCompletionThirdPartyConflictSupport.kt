package com.intellij.ml.inline.completion.impl.thirdparty

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.PluginDescriptor

/** Knows whether an enabled plug-in of another inline completion conflicts with ML completion. */
@Service(Service.Level.APP)
class MLCompletionThirdPartyConflictSupport {
  fun conflictingPlugins(): List<PluginDescriptor> = ThirdPartyConflict.enabledDescriptors()

  fun conflictExists(): Boolean = conflictingPlugins().isNotEmpty()

  companion object {
    fun getInstance(): MLCompletionThirdPartyConflictSupport = service()

    val instance: MLCompletionThirdPartyConflictSupport
      @JvmName("instance") get() = getInstance()
  }
}
