package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

internal object RdLanguageSplitFrontendHelper {
  suspend fun collectAllModulesInfo(frontendPluginDescriptor: IdeaPluginDescriptor, backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    val rpc = RdLanguageSplitRpc.getInstance()

    val modulesInfoFromBackend = rpc.getModulesInfo(backendPluginId)
    val modulesInfoFromFrontend = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.FE).collectModulesInfo(frontendPluginDescriptor)

    val moduleInfos = mutableListOf<RdLanguageSplitHelper.Companion.ModuleInfo>()
    val modulesFromFrontend = modulesInfoFromFrontend.modules.associateBy { it.moduleName }
    val modulesFromBackend = modulesInfoFromBackend.modules.associateBy { it.moduleName }
    for (moduleName in modulesFromBackend.keys + modulesFromFrontend.keys) {
      // Defines a module type by checking where it exists.
      // If it exists both at frontend and backend, it's a common module.
      // If it exists only at frontend, it's a FE module.
      // If it exists only at backend, it's a BE module.
      val moduleType = when {
        modulesFromBackend.containsKey(moduleName) && modulesFromFrontend.containsKey(moduleName) -> RdLanguageSplitHelper.Companion.ModuleType.COMMON
        modulesFromBackend.containsKey(moduleName) -> RdLanguageSplitHelper.Companion.ModuleType.BE
        modulesFromFrontend.containsKey(moduleName) -> RdLanguageSplitHelper.Companion.ModuleType.FE
        else -> throw IllegalStateException("Module $moduleName is not found in the backend or frontend but somehow was present in the list")
      }
      val moduleInfo = modulesFromBackend[moduleName] ?: modulesFromFrontend[moduleName]!!
      val extensions = moduleInfo.extensions.map {
        RdLanguageSplitHelper.Companion.ExtensionInfo(it.epName, it.whereItRuns,
                                                      it.whereItRuns.allowedTypes.contains(moduleType),
                                                      it.severity, it.implementationList)
      }
      moduleInfos.add(RdLanguageSplitHelper.Companion.ModuleInfo(moduleInfo.moduleName, moduleType, extensions))
    }

    val missingMandatoryExtensions = mutableListOf<RdLanguageSplitHelper.Companion.ExtensionInfo>()
    val missingMandatoryExtensionFromBackend = modulesInfoFromBackend.missingMandatoryExtensions.associateBy { it.epName }
    val missingMandatoryExtensionFromFrontend = modulesInfoFromFrontend.missingMandatoryExtensions.associateBy { it.epName }
    for (epName in missingMandatoryExtensionFromBackend.keys + missingMandatoryExtensionFromFrontend.keys) {
      // Filter extensions that doesn't need to be registered
      // Register if:
      //  1. BE only or FE only extensions
      //  2. Common extensions that missing both in BE && FE (because if it exist at least one side, we needn't to register it)
      val extension = missingMandatoryExtensionFromBackend[epName] ?: missingMandatoryExtensionFromFrontend[epName]!!
      if (extension.whereItRuns != RdLanguageSplitHelper.Companion.WhereItRuns.COMMON ||
          (missingMandatoryExtensionFromBackend.containsKey(epName) && missingMandatoryExtensionFromFrontend.containsKey(epName))) {
        missingMandatoryExtensions.add(extension)

      }

    }

    return RdLanguageSplitHelper.Companion.ModulesInfo(moduleInfos, missingMandatoryExtensions)
  }

}
