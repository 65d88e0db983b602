/*
 * Declares the cloud completion language kit extension point as a settings dependency, built from
 * the name CloudCompletionLanguageKit reports.
 */
package com.intellij.ml.llm.completion.cloud.settings

import com.intellij.ml.inline.completion.impl.configuration.SettingsDependencyProvider
import com.intellij.ml.llm.completion.cloud.kit.CloudCompletionLanguageKit
import com.intellij.openapi.extensions.BaseExtensionPointName
import com.intellij.openapi.extensions.ExtensionPointName

internal class CloudCompletionSettingsDependencyProvider : SettingsDependencyProvider {
  override fun getDependency(): List<BaseExtensionPointName<*>> {
    return listOf(ExtensionPointName.create<CloudCompletionLanguageKit>(CloudCompletionLanguageKit.getEpNameAsString()))
  }
}
