// Host stand-in (remote session platform): what a plug-in's modules register on one side of a split (frontend or
// backend). The host keeps no per-extension split metadata: each loaded plug-in is one module, its extensions are
// grouped by extension point and said to run on both sides, and no mandatory extension is known to be missing.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import host.Host

class RdLanguageSplitHelper(private val moduleType: Companion.ModuleType) {
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): Companion.ModulesInfo {
    val id = descriptor.pluginId.idString
    val record = Host.plugins.find { it.id == id } ?: return Companion.ModulesInfo(emptyList(), emptyList())
    val extensions = record.extensions.groupBy { it.point }.map { (point, list) ->
      val whereItRuns = Companion.WhereItRuns.COMMON
      Companion.ExtensionInfo(point, whereItRuns, whereItRuns.allowedTypes.contains(moduleType), Companion.Severity.ERROR,
                              list.mapNotNull { it.attributes["implementation"] ?: it.attributes["instance"] })
    }
    return Companion.ModulesInfo(listOf(Companion.ModuleInfo(id, moduleType, extensions)), emptyList())
  }

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE)),
      BACKEND(setOf(ModuleType.BE)),
      COMMON(setOf(ModuleType.COMMON)),
    }

    enum class Severity { WARNING, ERROR }

    data class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val isAllowed: Boolean,
                             val severity: Severity, val implementationList: List<String>)

    data class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}
