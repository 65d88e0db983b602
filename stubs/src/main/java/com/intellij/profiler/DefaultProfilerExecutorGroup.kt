package com.intellij.profiler

import com.intellij.execution.Executor
import com.intellij.execution.ExecutorRegistry
import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.RunProfile
import com.intellij.profiler.api.configurations.ProfilerConfigurationState
import com.intellij.profiler.api.configurations.ProfilerConfigurationType
import javax.swing.Icon

/**
 * Host stand-in: the "Profile" executor, with a child executor for each available profiler configuration type (made
 * from its template state), and the settings each child runs with.
 */
class DefaultProfilerExecutorGroup : Executor() {
  /** A profiler configuration behind a child executor. */
  class ProfilerExecutorSettings(val executor: Executor, val configurationType: ProfilerConfigurationType<*>, val state: ProfilerConfigurationState) {
    /** Whether the configuration type's starter takes the run configuration. */
    fun canRun(profile: RunProfile): Boolean {
      @Suppress("UNCHECKED_CAST")
      val starter = (configurationType as ProfilerConfigurationType<ProfilerConfigurationState>).createStarter(state) ?: return false
      val project = (profile as? RunConfiguration)?.project
      return (project == null || starter.isApplicable(project)) && starter.canRun(profile)
    }
  }

  private class ChildExecutor(private val id: String, private val name: String, private val icon: Icon?) : Executor() {
    override fun getId(): String = id
    override fun getToolWindowId(): String = "Run"
    override fun getActionName(): String = name
    override fun getStartActionText(): String = "Profile with '$name'"
    override fun getIcon(): Icon? = icon
  }

  internal val settings: List<ProfilerExecutorSettings> by lazy {
    ProfilerConfigurationType.availableEPs().filter { it.isAvailable() }.map { type ->
      ProfilerExecutorSettings(ChildExecutor("$ID.${type.id}", type.getDisplayName(), type.getIcon()), type, type.getTemplateState())
    }
  }

  override fun getId(): String = ID
  override fun getToolWindowId(): String = "Run"
  override fun getActionName(): String = "Profile"
  override fun getStartActionText(): String = "Profile"

  fun childExecutors(): List<Executor> = settings.map { it.executor }

  fun getRegisteredSettings(executorId: String): ProfilerExecutorSettings? = settings.firstOrNull { it.executor.id == executorId }

  companion object {
    const val ID: String = "Profiler"

    @JvmStatic
    fun getInstance(): DefaultProfilerExecutorGroup? = ExecutorRegistry.getInstance().getExecutorById(ID) as? DefaultProfilerExecutorGroup
  }
}
