package com.intellij.profiler.api.configurations

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.UnnamedConfigurable
import org.jdom.Element
import javax.swing.Icon

/** Host stand-in: a kind of profiler configuration, registered as an extension. */
interface ProfilerConfigurationType<T : ProfilerConfigurationState> {
  val id: String

  val helpTopic: String?
    get() = null

  /** The settings group whose profiler configurations page lists this type. */
  val languageSettingsGroup: String?
    get() = null

  fun getDisplayName(): String

  fun getIcon(): Icon?

  fun isAvailable(): Boolean = true

  fun getTemplateState(): T

  fun createConfigurable(state: T): UnnamedConfigurable

  fun copyState(state: T): T

  fun readState(element: Element): T

  fun writeState(state: T): Element?

  fun createAttacher(state: T): ProfilerAttacher?

  fun createStarter(state: T): ProfilerStarter?

  companion object {
    private val EP_NAME = ExtensionPointName<ProfilerConfigurationType<*>>("com.intellij.profiler.configurationType")

    fun availableEPs(): List<ProfilerConfigurationType<*>> = EP_NAME.extensionList
  }
}
