package com.intellij.execution.target

import com.intellij.execution.configurations.RunProfile
import com.intellij.openapi.project.Project

/** Host stand-in: the run target a run profile goes to; null for a local run (no target named, or run targets off). */
fun getEffectiveTargetName(profile: RunProfile, project: Project): String? {
  if (!RunTargetsEnabled.get()) return null
  return (profile as? TargetEnvironmentAwareRunProfile)?.defaultTargetName
}
