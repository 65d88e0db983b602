package com.intellij.profiler.api.configurations

import com.intellij.execution.configurations.RunProfile
import com.intellij.openapi.project.Project

/** Host stand-in: starts run configurations under a profiler configuration. */
interface ProfilerStarter {
  /** Whether the profiler is offered in the project at all. */
  fun isApplicable(project: Project): Boolean

  /** Whether the run configuration can be started under the profiler. */
  fun canRun(profile: RunProfile): Boolean
}
