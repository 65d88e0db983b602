package com.selradex.execution.scratch

import com.selradex.execution.GoBuildingRunConfiguration
import com.selradex.execution.GoModuleBasedConfiguration
import com.selradex.execution.GoRunConfigurationBase
import com.selradex.execution.GoRunningState
import com.selradex.execution.extension.GoRunConfigurationExtension
import com.selradex.execution.extension.OverlayReplacement
import com.selradex.sdk.GoSdkService
import com.selradex.vgo.VgoUtil
import com.intellij.execution.configurations.RunnerSettings
import com.intellij.openapi.components.service
import java.nio.file.Path

class GoScratchRunConfigurationExtension : GoRunConfigurationExtension() {

    override fun contributeOverlayReplacements(configuration: GoRunConfigurationBase<*>, runnerSettings: RunnerSettings?, state: GoRunningState<out GoRunConfigurationBase<*>>, overlayDir: Path): List<OverlayReplacement> {
        if (configuration is GoBuildingRunConfiguration && checkRunConfiguration(configuration)) {
            // Only the first file path that resolves to a scratch is used, and none gives no
            // overlays.
            val scratchFile = configuration.filePaths
                    .firstNotNullOfOrNull { findScratchByPath(it) }
                    ?: return emptyList()
            val project = configuration.project
            // A scratch outside every known module contributes nothing.
            return VgoUtil.findModuleAndDependencyOfFile(project, scratchFile)?.first
                    ?.let { module ->
                        project.service<GoScratchOverlayService>().getOverlayReplacementsForModule(module)
                    }
                    ?: emptyList()
        }
        return emptyList()
    }

    override fun isApplicableFor(configuration: GoRunConfigurationBase<*>): Boolean {
        // The cast assumes every configuration here is module-based; with no module the extension
        // does not apply.
        val module = (configuration.configurationModule as GoModuleBasedConfiguration).module ?: return false
        // Applicability depends on whether the module SDK's major version supports overlay files.
        return GoSdkService.getInstance(module.project).getSdk(module).majorVersion.supportsOverlayFiles()
    }

    /**
     * Once applicable, the extension is enabled for every runner.
     */
    override fun isEnabledFor(applicableConfiguration: GoRunConfigurationBase<*>, runnerSettings: RunnerSettings?): Boolean {
        return true
    }
}
