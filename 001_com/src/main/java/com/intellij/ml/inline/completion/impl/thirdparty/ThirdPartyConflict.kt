/*
 * Finds installed plugins from a fixed list of plugin ids that may conflict with inline
 * completion. A plugin is left out when a registered InlineCompletionProvider was loaded by that
 * plugin's class loader, and it is then treated as using the built-in inline completion.
 * allDescriptors resolves the remaining ids to descriptors of installed plugins, and
 * enabledDescriptors keeps only the enabled ones.
 */
package com.intellij.ml.inline.completion.impl.thirdparty

import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginDescriptor
import com.intellij.openapi.extensions.PluginId
import kotlin.jvm.JvmInline

@JvmInline
internal value class ThirdPartyConflict(val id: String) {
  companion object {
    /**
     * Each id is wrapped in the value class. An id with no installed plugin yields no descriptor
     * later.
     */
    private val allPossibleConflicts = listOf(
      "com.tabnine.TabNine",
      "com.tabnine.TabNine-Enterprise",
      "com.github.copilot",
      "com.codeium.intellij",
      "amazon.q",
      "com.sourcegraph.jetbrains",
      "ai.codegeex.plugin",
      "com.tabbyml.intellij-tabby",
      "com.nnthink.aixcoder",
      "com.nnthink.aixcoder.enterprise",
      "com.codeassist.plugin",
      "com.smallcloud.codify",
      "co.bito.bito-intellij",
      "com.alibabacloud.intellij.cosy",
      "ChatGPT",
      "com.codeium.enterpriseUpdater", // Codeium Enterprise
      "com.supermaven.intellij",
      "com.github.continuedev.continueintellijextension",
      "com.tencent.cloud.codingcopilot",
      "com.tencent.code.CodeCopilotJetBrainPlugin",
      "com.weibo.assistant"
    ).map(::ThirdPartyConflict)

    private fun getPluginDescriptor(id: String) = PluginManagerCore.getPlugin(PluginId.findId(id))

    /**
     * This is true only if the plugin is installed, has a class loader, and some
     * InlineCompletionProvider extension's class came from that loader. A missing plugin gives
     * false.
     */
    private fun getUsesBuiltinInlineCompletion(id: String) =
      getPluginDescriptor(id)?.pluginClassLoader?.let { pluginClassLoader ->
        InlineCompletionProvider.EP_NAME.findFirstSafe {
          it.javaClass.classLoader == pluginClassLoader
        }
      } != null

    /**
     * Each id is looked up twice, once in the filter and once in mapNotNull, which drops ids whose
     * plugin is not installed.
     */
    fun allDescriptors(): List<PluginDescriptor> =
      allPossibleConflicts.filter { !getUsesBuiltinInlineCompletion(it.id) }.mapNotNull { getPluginDescriptor(it.id) }

    fun enabledDescriptors(): List<PluginDescriptor> = allDescriptors().filter { it.isEnabled }
  }
}
