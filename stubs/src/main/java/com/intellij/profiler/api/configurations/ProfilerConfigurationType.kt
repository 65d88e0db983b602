package com.intellij.profiler.api.configurations

import com.intellij.openapi.extensions.ExtensionPointName

/** Host stand-in: a kind of profiler configuration, registered as an extension. */
interface ProfilerConfigurationType<T : ProfilerConfigurationState> {
  val id: String

  companion object {
    private val EP_NAME = ExtensionPointName<ProfilerConfigurationType<*>>("com.intellij.profiler.configurationType")

    fun availableEPs(): List<ProfilerConfigurationType<*>> = EP_NAME.extensionList
  }
}
