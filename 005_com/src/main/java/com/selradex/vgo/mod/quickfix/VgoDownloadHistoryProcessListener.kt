/*
 * Collects the output of a `go mod download -json` run and reports the result back to the process
 * handler when the run is applied. While the process runs, each stderr line that starts with "# "
 * is passed to the optional progress reporter. On apply, the stdout lines are parsed into one
 * result per module. Successes are echoed as "Downloaded path@version", errors are sent to stderr,
 * and at least one success triggers a module sync. The companion parser is also called from
 * elsewhere, both to count successes and to decide whether a module gained new dependencies.
 */
package com.selradex.vgo.mod.quickfix

import com.selradex.util.GoHistoryProcessListener
import com.selradex.vgo.project.VgoDependency
import com.selradex.vgo.project.VgoDependencyImpl
import com.selradex.vgo.project.VgoModule
import com.selradex.vgo.project.VgoModuleOrWorkspace
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessHandler
import com.intellij.execution.process.ProcessOutputTypes
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.StringUtil
import com.intellij.platform.util.progress.RawProgressReporter
import java.io.IOException
import java.io.StringReader

/**
 * With no progress reporter, which is the default, stderr text never becomes progress text. The
 * project, module and module-or-workspace are only passed on to the sync call in apply.
 */
class VgoDownloadHistoryProcessListener(
    private val myProject: Project,
    private val myModule: Module?,
    private val myVgoModuleOrWorkspace: VgoModuleOrWorkspace,
    private val progressReporter: RawProgressReporter? = null
) : GoHistoryProcessListener() {

    override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {
        super.onTextAvailable(event, outputType)
        // The super call comes first, so the base listener still records the text. Progress uses
        // only stderr: the line "# fetching" becomes the progress text "fetching", and any other
        // line is ignored for progress.
        if(progressReporter != null && outputType == ProcessOutputTypes.STDERR) {
            val prefix = "# "
            if(event.text.startsWith(prefix)) {
                progressReporter.text(event.text.removePrefix(prefix))
            }
        }
    }

    /**
     * Collected output is shown only when the run did not finish successfully.
     */
    override fun shouldShowOutput(isFinishedSuccessfully: Boolean): Boolean {
        return !isFinishedSuccessfully
    }

    override fun apply(listener: ProcessHandler) {
        val output = stdout
        val downloadResults = parseDownloadOutput(output)
        if (!downloadResults.isEmpty()) {
            // The first list holds entries whose Error is null and the second holds the rest. An
            // entry that has both a Path and an Error goes only to the error list.
            val (successfulResults, erroneousResults) = downloadResults.partition { it.Error == null }

            for (result in successfulResults) {
                listener.notifyTextAvailable(
                    "Downloaded " + result.Path + "@" + result.Version + "\n",
                    ProcessOutputTypes.STDOUT
                )
            }
            for (result in erroneousResults) {
                listener.notifyTextAvailable("Error: " + result.Error + "\n", ProcessOutputTypes.STDERR
                )
            }

            // If any dep successfully fetched, try to sync modules
            if (successfulResults.isNotEmpty()) {
                // The sync runs only if at least one entry parsed without an Error.
                VgoSyncDependencyFix.syncModules(myProject, myModule, myVgoModuleOrWorkspace, false, true)
            }
        } else {
            // When parsing yields nothing, because the output was empty or unparsable, the raw
            // stdout lines are forwarded unchanged so they are not lost.
            for (line in output) {
                listener.notifyTextAvailable(line, ProcessOutputTypes.STDOUT)
            }
        }

        // Stderr lines are forwarded in both branches, after any per-result messages.
        for (error in stderr) {
            listener.notifyTextAvailable(error, ProcessOutputTypes.STDERR)
        }
    }

    companion object {
        private val LOG = Logger.getInstance(VgoDownloadHistoryProcessListener::class.java)

        // Property names match the JSON keys of `go mod download -json` output, filled in by Gson
        class ModuleDownloadResult {
            // A field stays null when its key is absent from the JSON object. A non-null Error
            // marks a failed module, and a non-null Dir marks one that was extracted.
            var Path: String? = null
            var Version: String? = null
            var Error: String? = null
            var Dir: String? = null
        }

        /**
         * The lines are joined into one stream and read as a series of top-level objects. Input of
         * `{"Path":"a","Version":"v1"}` followed by `{"Path":"b","Error":"x"}` gives two results,
         * the second with Error "x". Empty input returns an empty list.
         */
        fun parseDownloadOutput(jsonOutput: List<String>): Collection<ModuleDownloadResult> {
            val downloadResults: MutableList<ModuleDownloadResult> = ArrayList()
            if (jsonOutput.isNotEmpty()) {
                val gson = Gson()
                val stringReader = StringReader(StringUtil.join(jsonOutput, ""))
                try {
                    JsonReader(stringReader).use { jsonReader ->
                        jsonReader.isLenient = true
                        while (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                            // Each module entry is a single JSON object,
                            // so stream parsing standalone JSON objects one by one
                            val downloadedModule = gson.fromJson<ModuleDownloadResult>(jsonReader, ModuleDownloadResult::class.java)!!
                            downloadResults.add(downloadedModule)
                        }
                    }
                } catch (e: JsonParseException) {
                    // A parse or read failure discards the entries already parsed, so callers see
                    // the same empty result as for empty output.
                    LOG.error("Failed to parse `go mod download` output", e)
                    return emptyList()
                } catch (e: IOException) {
                    LOG.error("Failed to read `go mod download` output", e)
                    return emptyList()
                }
            }

            return downloadResults
        }

        /**
         * Parses listener output to check if any of the **module** dependencies was downloaded
         */
        fun hasAnyDependencyDownloaded(vgoModule: VgoModule, output: List<String>): Boolean {
            // dep collected mentioned both as [replacing] and [replaced] module
            val dependencyMap = LinkedHashMap<String?, VgoDependency>()
            // Each dependency is keyed by its own import path. A replacement with a different
            // import path is also keyed by that path, so a download result naming either side is
            // matched. For example, dependency "a" replaced by "b" gives the keys "a" and "b".
            for (dep in vgoModule.dependencies) {
                dependencyMap[dep.importPath] = dep
                val replace = (dep as? VgoDependencyImpl)?.replace
                if (replace != null && (dep as VgoDependencyImpl).importPath != replace.importPath) {
                    dependencyMap[replace.importPath] = replace
                }
            }

            val downloadResults = parseDownloadOutput(output)
            for (result in downloadResults) {
                // downloaded successfully
                if (result.Dir != null && result.Error == null) {
                    val dependency = dependencyMap[result.Path]
                    // downloaded an unresolved dep [result.path], or resolved, but not extracted
                    // [dep.dirPath] yet
                    if (dependency == null || (dependency is VgoDependencyImpl && dependency.dirPath == null)) {
                        return true
                    }
                }
            }
            // This is also the result for empty or unparsable output.
            return false
        }
    }
}
