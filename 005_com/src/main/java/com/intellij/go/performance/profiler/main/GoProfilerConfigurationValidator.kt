/*
 * Decides whether a run profile can be profiled: only buildable, runnable Go application
 * configurations without an effective target name qualify.
 */
package com.intellij.go.performance.profiler.main

import com.selradex.execution.GoRunConfigurationBase
import com.selradex.execution.application.GoApplicationConfiguration
import com.intellij.execution.configurations.RunProfile
import com.intellij.execution.target.getEffectiveTargetName

object GoProfilerConfigurationValidator {
  fun isProfileableConfiguration(configuration: RunProfile): Boolean {
    val goAppConfig = configuration as? GoApplicationConfiguration ?: return false
    if (!goAppConfig.isBuildable || !goAppConfig.isRunnable) return false
    if (configuration is GoRunConfigurationBase<*>) {
      // Any non-null effective target name rejects the configuration; only a null name lets it
      // pass.
      @Suppress("UnstableApiUsage") val targetName = getEffectiveTargetName(configuration, configuration.project)
      if (targetName != null) return false
    }
    return true
  }
}
