package com.selradex.execution.extension

import com.selradex.execution.GoBuildingRunConfiguration
import com.selradex.execution.GoWslUtil
import com.intellij.execution.target.TargetedCommandLineBuilder
import com.intellij.execution.wsl.WSLDistribution
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.nio.file.Files
import java.nio.file.Path

// Writes a Go `-overlay` JSON file mapping target files to their replacements and passes it to the go command
object OverlayMerger {
    @Serializable
    private data class GoOverlayFile(
        @SerialName("Replace")
        val replace: Map<String, String>,
    )

    private val json = Json {
        prettyPrint = true
    }

    private fun createFinalOverlay(
        wsl: WSLDistribution?,
        replacements: List<OverlayReplacement>
    ): String {
        // `associate` keeps the last pair for a repeated target. For example, two replacements for
        // `a.go`, pointing to `x.go` and then `y.go`, map `a.go` to `y.go`.
        val replaceMap = replacements.associate { rep ->
            val fromPath = rep.targetPath.toWslOrSelf(wsl)
            val toPath = rep.replacementPath.toWslOrSelf(wsl)

            fromPath to toPath
        }

        return json.encodeToString(GoOverlayFile(replaceMap))
    }

    fun mergeAndApplyOverlays(
        cmdLine: TargetedCommandLineBuilder,
        replacements: List<OverlayReplacement>,
        tempDir: Path,
        configuration: GoBuildingRunConfiguration<*>,
    ) {
        // An empty list writes no file and leaves the command line untouched.
        if (replacements.isEmpty()) return

        val wsl = GoWslUtil.getWsl(configuration.getProject())
        val overlayJsonPath = tempDir.resolve("goland_overlay.json")

        val overlayJson = createFinalOverlay(wsl, replacements)
        Files.writeString(overlayJsonPath, overlayJson)

        val parameters = cmdLine.build().collectCommandsSynchronously()
        // `indexOf` gives -1 when a word is absent. So `[go, build, main.go]` yields max(0, 1, -1)
        // = 1, and a list with neither word yields 0.
        val indexToInsert = maxOf(0, parameters.indexOf("build"), parameters.indexOf("test"))

        // The JSON file is on the host, so its absolute path is also converted for WSL.
        val finalOverlayPath = overlayJsonPath.toAbsolutePath().toWslOrSelf(wsl)
        cmdLine.addFixedParametersAt(indexToInsert, listOf("-overlay", finalOverlayPath))

        // For file runs, targets ending in `.go` are appended after the existing parameters.
        if (configuration.kind == GoBuildingRunConfiguration.Kind.FILE) {
            for (replacement in replacements) {
                val targetPath = replacement.targetPath.toWslOrSelf(wsl)

                if (targetPath.endsWith(".go")) {
                    cmdLine.addParameter(targetPath)
                }
            }
        }
    }

    private fun Path.toWslOrSelf(wslDistribution: WSLDistribution?): String {
        // Falls back to the host path when there is no distribution or `getWslPath` returns null.
        return wslDistribution?.getWslPath(this) ?: toString()
    }
}
