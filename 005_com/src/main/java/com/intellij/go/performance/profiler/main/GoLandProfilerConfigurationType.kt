/*
 * Registers a Go profiler configuration type whose state is a GoLandProfilerState bean. That state
 * is persisted and cloned through XmlSerializer, so only properties that serializer handles
 * survive readState, writeState and copyState. The type offers no settings UI and no attacher, so
 * it can only start profiling, in projects that pass the starter's checks.
 */
package com.intellij.go.performance.profiler.main

import com.selradex.sdk.GoSdkUtil
import com.intellij.execution.configurations.RunProfile
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.icons.AllIcons
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.project.Project
import com.intellij.profiler.api.configurations.ProfilerAttacher
import com.intellij.profiler.api.configurations.ProfilerConfigurationType
import com.intellij.profiler.api.configurations.ProfilerStarter
import com.intellij.util.xmlb.XmlSerializer
import com.intellij.util.xmlb.XmlSerializerUtil

import javax.swing.Icon

import org.jdom.Element

class GoLandProfilerConfigurationType : ProfilerConfigurationType<GoLandProfilerState> {
  override val id: String = ID
  override val helpTopic: String = "GoLand_Profiler"
  override val languageSettingsGroup: String = "GoLand Profiler Group"

  override fun getDisplayName(): String = GoPerformanceBundle.message("go.profiler.goland.profiler.name")
  override fun getIcon(): Icon = AllIcons.Actions.Profile
  override fun isAvailable(): Boolean = true
  override fun getTemplateState(): GoLandProfilerState = GoLandProfilerState()

  override fun createConfigurable(state: GoLandProfilerState): UnnamedConfigurable {
    return object : UnnamedConfigurable {
      /**
       * There is no component and nothing is ever modified, so apply has nothing to store.
       */
      override fun createComponent(): Nothing? = null
      override fun isModified(): Boolean = false
      override fun apply() {}
    }
  }

  override fun copyState(state: GoLandProfilerState): GoLandProfilerState {
    // Copies bean properties into a fresh instance rather than sharing the object passed in.
    return GoLandProfilerState().also { copy -> XmlSerializerUtil.copyBean(state, copy) }
  }

  override fun readState(element: Element): GoLandProfilerState {
    return XmlSerializer.deserialize(element, GoLandProfilerState::class.java)
  }

  override fun writeState(state: GoLandProfilerState): Element? {
    return XmlSerializer.serialize(state)
  }

  /**
   * No attacher is returned, so only the starter below is offered.
   */
  override fun createAttacher(state: GoLandProfilerState): ProfilerAttacher? = null

  override fun createStarter(state: GoLandProfilerState): ProfilerStarter {
    return object : ProfilerStarter {
      override fun isApplicable(project: Project): Boolean {
        // The default project and projects without Go modules are excluded.
        return !project.isDefault && GoSdkUtil.getGoModules(project).isNotEmpty()
      }

      override fun canRun(profile: RunProfile): Boolean {
        // GoProfilerConfigurationValidator decides which run configurations qualify.
        return GoProfilerConfigurationValidator.isProfileableConfiguration(profile)
      }
    }
  }

  companion object {
    /**
     * Also returned as id.
     */
    const val ID: String = "GoLandProfilerConfigurationType"
  }
}
