package com.intellij.profiler.api.configurations

/** Host stand-in: the settings of a profiler configuration. */
interface ProfilerConfigurationState {
  val configurationTypeId: String
}
