package com.intellij.ml.inline.completion.impl.configuration

import com.intellij.openapi.extensions.BaseExtensionPointName
import com.intellij.openapi.extensions.ExtensionPointName

/** Names extension points whose changes rebuild the settings page. */
interface SettingsDependencyProvider {
  fun getDependency(): List<BaseExtensionPointName<*>>

  companion object {
    val EP: ExtensionPointName<SettingsDependencyProvider> = ExtensionPointName.create("com.intellij.ml.inline.completion.settingsDependencyProvider")

    fun getDependencies(): List<BaseExtensionPointName<*>> = EP.extensionList.flatMap { it.getDependency() }
  }
}
