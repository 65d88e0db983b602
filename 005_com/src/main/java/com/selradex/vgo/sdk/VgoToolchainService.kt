package com.selradex.vgo.sdk

import com.selradex.GoNotifications
import com.selradex.execution.GoWslUtil
import com.selradex.i18n.GoBundle
import com.selradex.log.logPath
import com.selradex.sdk.GoSdk
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkUtil
import com.selradex.sdk.combobox.GoSdkList
import com.selradex.sdk.combobox.GoSdkPathDiscoverer
import com.selradex.util.GoExecutor
import com.selradex.vgo.EnvironmentVariableSource
import com.selradex.vgo.getVariableFromEnvironment
import com.selradex.vgo.showGoEnvEditorDialog
import com.selradex.vgo.configuration.VgoConfigurable
import com.selradex.vgo.configuration.VgoEnvironmentVariable
import com.selradex.vgo.mod.psi.VgoFile
import com.selradex.vgo.project.VgoModule
import com.selradex.vgo.project.VgoModulesRegistry
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.intellij.execution.OutputListener
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.application.smartReadAction
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.components.Service
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.refreshAndFindVirtualFile
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.psi.PsiManager
import com.intellij.util.EnvironmentUtil
import com.intellij.util.SystemProperties
import com.intellij.util.TimeoutUtil
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.intellij.util.messages.Topic
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.io.path.isRegularFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Scans a project for Go toolchain version requests (go.mod, GOTOOLCHAIN, asdf)
 * and runs `go env` to find the Go root for the requested version.
 *
 * Because this request spawns a Go process, the scan is asynchronous and may take some time to pull the SDK up to the requested version.
 */
@Service(Service.Level.PROJECT)
internal class VgoToolchainService(
    internal val project: Project,
    private val cs: CoroutineScope,
) {

    private data class RequestedNewSdk(val newSdk: GoSdk, val request: SdkVersionRequest)

    /**
     * Listener notified about progress of toolchain scans.
     *
     * Note that [scanStarted]/[scanFinished] will only be sent if an SDK upgrade is requested.
     */
    interface ToolchainScanListener {
        /**
         * Fires only when an upgrade is requested; each scanStarted is followed by exactly one
         * scanFinished.
         */
        fun scanStarted(module: Module, requiredVersion: String)

        /**
         * newSdk is null when go env failed, no executor was found, or the reported root equals
         * the current one.
         */
        fun scanFinished(module: Module, newSdk: GoSdk?)
    }

    private fun notifyScanStarted(module: Module, requiredVersion: String) {
        project.messageBus.syncPublisher(TOOLCHAIN_SCAN_TOPIC)
            .scanStarted(module, requiredVersion)
    }

    private fun notifyScanFinished(module: Module, newSdk: GoSdk?) {
        project.messageBus.syncPublisher(TOOLCHAIN_SCAN_TOPIC)
            .scanFinished(module, newSdk)
    }

    fun launchToolchainScan(module: Module) {
        cs.launch {
            // Reloads the SDK list before scanning so that getCompatibleGoSdks sees freshly
            // installed SDKs.
            GoSdkList.getInstance().reloadSdks(project) {}

            val startTime = System.nanoTime()
            doToolchainScan(module)
            LOG.debug("doToolchainScan time: ", TimeoutUtil.getDurationMillis(startTime))
        }
    }

    private suspend fun doToolchainScan(module: Module) {
        val currentSdk = GoSdkService.getInstance(project).getSdk(module)

        val compatibleSdks = GoSdkUtil.getCompatibleGoSdks(project, module).filter { it.isValid }

        val toolchainEnv = GoToolchainEnvironmentVariable.parse(project)
        val toolchainGoVersion = toolchainEnv?.goVersion
        // A pinned GOTOOLCHAIN (no +auto/+path) overrides go.mod and asdf entirely: the scan
        // either switches to exactly that version, even a lower one, or stops here.
        if (toolchainEnv != null && toolchainGoVersion != null && !toolchainEnv.allowsUpgrade) {
            if (currentSdk.version != toolchainGoVersion) {
                notifyScanStarted(module, toolchainGoVersion)

                val versionRequest = SdkVersionRequest.ToolchainVariable(toolchainEnv)
                val newSdk = runGoEnvForNewGoSdk(module, currentSdk, compatibleSdks, versionRequest)
                if (newSdk == null) {
                    notifyScanFinished(module, null)
                    return
                }

                setRequestedSdk(newSdk.withRequest(versionRequest))
                notifyScanFinished(module, newSdk)
            }

            return
        }

        val vgoModules = VgoModulesRegistry.getInstance(project).getModules()

        // look for asdf .tool-versions files
        val asdfSdkRequest = findSdkInAsdf(compatibleSdks, vgoModules)

        // collect the versions requested by go.mod files
        val map = mutableMapOf<String, SdkVersionRequest>()
        for (vgoModule in vgoModules) {
            val root = vgoModule.root.takeIfValid() ?: continue
            val modFile = root.findChild("go.mod")?.takeIfValid() ?: continue
            // Parsing the mod file needs PSI, which is only available under a read action once
            // indexing is done.
            val version = smartReadAction(project) { getGoVersionFromModFile(modFile) }
            if (version != null) {
                // Equal versions from several go.mod files collapse to one key; the last module
                // iterated becomes the request shown to the user.
                map[version] = SdkVersionRequest.GoMod(vgoModule, modFile)
            }
        }
        // Inserted after the go.mod loop, so when GOTOOLCHAIN names the same version as a go.mod,
        // the variable wins as the reported reason.
        if (toolchainEnv != null && toolchainGoVersion != null) map[toolchainGoVersion] = SdkVersionRequest.ToolchainVariable(toolchainEnv)
        // Asdf is inserted last and so replaces any earlier source with an equal version; versions
        // are keys, so each distinct version keeps only one request.
        if (asdfSdkRequest != null) asdfSdkRequest.newSdk.version?.let { map[it] = asdfSdkRequest }

        // Only the highest requested version matters, and only if it is newer than the current
        // SDK; an empty map or an up-to-date SDK ends the scan without notifying listeners.
        val (requiredVersion, versionRequest) = map.entries
            .maxWithOrNull { a, b -> GoSdkUtil.compareVersions(a.key, b.key) }
            ?.takeIf { (requiredVersion) -> currentSdk.isOlderThan(requiredVersion) }
            ?: return

        notifyScanStarted(module, requiredVersion)

        val newSdk = runGoEnvForNewGoSdk(module, currentSdk, compatibleSdks, versionRequest)
        if (newSdk == null) {
            notifyScanFinished(module, null)
            return
        }

        setRequestedSdk(newSdk.withRequest(versionRequest))
        notifyScanFinished(module, newSdk)
    }

    private suspend fun runGoEnvForActualGoRoot(
        goExecutor: GoExecutor,
        versionRequest: SdkVersionRequest,
    ): String? {
        val outputListener = OutputListener()
        var execResult: GoExecutor.ExecutionResult? = null
        val task = goExecutor
            .withPtyEnabled(false)
            .withParameters("env", "-json", "GOROOT")
            .withProcessListener(outputListener)
            .createTask(true, false, null, commandKey(versionRequest.logText), null) { execResult = it }
        if (task == null) {
            LOG.error("Could not create a \"go env\" task for $versionRequest")
            return null
        }
        val progressTitle = GoBundle.message("vgo.toolchain.checking.go.sdk.in.use.progress.title")
        // Blocks until the go env task completes, so execResult is filled by the callback before
        // it is read below.
        withBackgroundProgress(project, progressTitle, true, VgoToolchainServiceRunGoEnvForActualGoRootClosure2(task))

        val result = execResult

        // A null result, e.g. a cancelled progress, is treated like a failure.
        if (result?.status != GoExecutor.ExecutionResult.Status.SUCCEEDED) {
            LOG.info("Could not execute a \"go env\" task for $versionRequest, execution result is $result")
            return null
        }

        // Parsing assumes stdout holds only the JSON object; malformed JSON makes JsonParser throw
        // rather than return null.
        return readGoRootFromOutput(outputListener.output.stdout)
    }

    private suspend fun runGoEnvForNewGoSdk(
        module: Module,
        currentSdk: GoSdk,
        sdks: List<GoSdk>,
        versionRequest: SdkVersionRequest,
    ): GoSdk? {
        val executor = versionRequest.getExecutor(module, sdks, currentSdk)
            ?: return null

        val actualGoRoot = runGoEnvForActualGoRoot(executor, versionRequest)
            ?: return null

        val wsl = GoWslUtil.getWsl(currentSdk)
        // Under WSL go env prints a Linux path; it is mapped back to a Windows path so it can be
        // compared with the configured SDK root.
        val newSdk = wsl?.getWindowsPath(actualGoRoot) ?: actualGoRoot

        val currentSdkRoot = currentSdk.sdkRoot
        // When go env reports the root already in use there is nothing to switch, so null is
        // returned and listeners see scanFinished with a null SDK.
        if (currentSdkRoot != null && VfsUtilCore.pathEqualsTo(currentSdkRoot, newSdk)) {
            // the requested SDK is already set, nothing to do
            return null
        }

        return GoSdk.fromHomePath(newSdk, true)
    }

    /**
     * Extracts the GOROOT value from the output of `go env -json GOROOT`:
     * ```json
     * {
     *     "GOROOT": "/usr/lib/go-1.21"
     * }
     * ```
     */
    private fun readGoRootFromOutput(output: String): String? {
        val root = JsonParser.parseString(output)
        val node = root as? JsonObject ?: return null
        // A missing key yields null; a JSON null value is not filtered here.
        return node.get("GOROOT")?.asString
    }

    /** go.mod may specify both `toolchain` and `go` versions; returns the greater one */
    private fun getGoVersionFromModFile(modFile: VirtualFile): String? {
        if (!modFile.isValid) return null

        val modFile = PsiManager.getInstance(project).findFile(modFile) as? VgoFile
            ?: return null

        // toolchain: a Go release, prefixed with `go`, e.g. "go1.21.1", or "default"
        // go: Go version, without the `go` prefix, e.g. "1.21"
        return listOfNotNull(modFile.toolchain?.takeIf { it != "default" }?.removePrefix("go"), modFile.goVersion)
            .maxWithOrNull { a, b -> GoSdkUtil.compareVersions(a, b) }
    }

    private fun findSdkInAsdf(sdks: List<GoSdk>, vgoModules: Collection<VgoModule>): SdkVersionRequest.Asdf? {
        // handle env var ASDF_GOLANG_VERSION
        EnvironmentUtil.getValue("ASDF_GOLANG_VERSION")?.let { envVarContent ->
            // for the env var, don't provide the "toolsVersions" file
            return findAsdfSdkIfAvailable(sdks, listOf(envVarContent))
                ?.run { toAsdfRequest(null) }
        }

        val fileName = ".tool-versions"

        // handle .tool-versions files
        run {
            // handle local versions. Find the closest parent directory

            val commonAncestor = VfsUtil.getCommonAncestor(vgoModules.map { it.root }) ?: return@run

            val nioPath = commonAncestor.toNioPath()
            // Walks from the common module root upward to the filesystem root; the nearest file
            // with a golang line wins, files without one are skipped.
            val (file, versions) =
                generateSequence(nioPath) { it.parent }
                    .map { it.resolve(fileName) }
                    .filter { it.isRegularFile() }
                    .mapNotNull { file ->
                        file.findGoVersionsFromAsdfToolVersions()?.let { file to it }
                    }
                    .firstOrNull()
                    ?: return@run

            return findAsdfSdkIfAvailable(sdks, versions)?.run { toAsdfRequest(file) }
        }

        // no local versions are found, handle global version. Check only the home folder
        run {
            val homeFolder = SystemProperties.getUserHome()
            val toolVersions = Paths.get(homeFolder, fileName)
            if (!toolVersions.isRegularFile()) return@run
            // Unlike the local lookup, a home file without a golang line returns null at once.
            val versions = toolVersions.findGoVersionsFromAsdfToolVersions() ?: return null

            return findAsdfSdkIfAvailable(sdks, versions)?.run { toAsdfRequest(toolVersions) }
        }

        return null
    }

    /**
     * Reads the golang versions listed in the asdf `.tool-versions` file [this],
     * e.g., from "golang 1.20.1 1.21.3" returns ["1.20.1", "1.21.3"].
     */
    private fun Path.findGoVersionsFromAsdfToolVersions(): List<String>? {
        val prefix = "golang "
        val line = Files.newBufferedReader(this, Charsets.UTF_8)
            .useLines { lines ->
                lines.find { it.startsWith(prefix) }
            } ?: return null

        // Consecutive spaces produce empty entries, which findAsdfSdkIfAvailable drops along with
        // "system" and "latest".
        return line.removePrefix(prefix)
            // look for the first comment mark #
            // everything after can be safely ignored
            .substringBefore('#')
            // split by spaces:
            .split(' ')
    }

    /**
     * Given a list in which the 1st element is the most important and the rest are fallback versions,
     * returns the [GoSdk] the user most likely wants.
     */
    private fun findAsdfSdkIfAvailable(sdks: List<GoSdk>, versions: List<String>): GoSdk? {
        // get all installed sdks that satisfy "tool versions"
        val allSuitableSdks = versions
            .filter { it !in listOf("", "system", "latest") } // "latest" can be ignored
            .flatMap { version -> sdks.filter { it.version == version } }
            .ifEmpty { return null }

        GoSdkPathDiscoverer.findAsdfInstallsDir()
            ?.run {
                val asdfSdkRoot = this.toString()
                // if one of the SDKs is installed by asdf itself, prefer that
                for (sdk in allSuitableSdks) {
                    val sdkRoot = sdk.sdkRoot ?: continue
                    // An SDK inside the asdf installs directory wins even if it matches a later
                    // fallback version.
                    if (VfsUtil.isAncestorOrSelf(asdfSdkRoot, sdkRoot)) {
                        return sdk
                    }
                }
            }

        // if there's no asdf-installed SDK, return the first matching SDK
        return allSuitableSdks.firstOrNull()
    }

    /** Sets [RequestedNewSdk.newSdk] as the SDK
     * and notifies the user about the reason of this switch ([RequestedNewSdk.request]). */
    private suspend fun setRequestedSdk(requestedNewSdk: RequestedNewSdk) {
        val (newSdk, request) = requestedNewSdk

        LOG.info("Switching to Go SDK ${newSdk.version} at ${logPath(newSdk.sdkRoot, project)}, reason: ${request.logText}")
        // Setting the SDK changes project model state and must run in a write action on the EDT.
        edtWriteAction {
            GoSdkService.getInstance(project).setSdk(newSdk)
        }
        LOG.info("Switched to Go SDK ${newSdk.version} at ${logPath(newSdk.sdkRoot, project)}")

        // show a notification:
        Notifications.Bus.notify(
            GoNotifications.getToolsIntegrationGroup().createNotification(
                GoBundle.message("vgo.toolchain.sdk.was.upgraded", newSdk.version),
                request.uiText,
                NotificationType.INFORMATION,
            ).apply {
                request.actionText?.let {
                    addAction(
                        NotificationAction.createSimple(it) {
                            // runAction is declared @RequiresEdt, so it is launched on the EDT
                            // dispatcher in the service scope rather than run in the click
                            // handler.
                            cs.launch(Dispatchers.EDT, block = VgoToolchainServiceSetRequestedSdkClosure3x1(request, this@VgoToolchainService))
                        }
                    )
                }
            },
            project,
        )
    }

    private fun GoSdk.isOlderThan(version: String) =
        GoSdkUtil.compareVersions(this.version, version) < 0

    private fun VirtualFile.takeIfValid(): VirtualFile? = takeIf { it.isValid }

    /**
     * The key includes the request's log text, so each request kind gets its own executor key.
     */
    private fun commandKey(moduleRootPath: String) = "vgo.toolchain.env.command.executor.key.${moduleRootPath}"

    private fun GoSdk.withRequest(request: SdkVersionRequest) = RequestedNewSdk(newSdk = this, request = request)

    private fun GoSdk.toAsdfRequest(toolVersions: Path?) = SdkVersionRequest.Asdf(newSdk = this, toolVersions = toolVersions)

    /** The version ID here can end with `+auto` or `+path`. */
    data class GoToolchainEnvironmentVariable(
        // can be null in case it doesn't start with "go"
        val goToolchainVersion: String?,
        val allowsUpgrade: Boolean,
        val source: EnvironmentVariableSource,
    ) {
        /** Strips the `go` prefix if [goToolchainVersion] is not null. */
        val goVersion: String? = goToolchainVersion?.removePrefix("go")

        override fun toString(): String =
            "GoToolchainEnvironmentVariable(goToolchainVersion=$goToolchainVersion, allowsUpgrade=$allowsUpgrade, source=$source)"

        companion object {
            /** Finds the `GOTOOLCHAIN` environment variable.
             * @return `null` if `GOTOOLCHAIN` was not set, otherwise - [GoToolchainEnvironmentVariable]. */
            fun parse(project: Project): GoToolchainEnvironmentVariable? {
                val environmentVariable = getVariableFromEnvironment(project, VgoEnvironmentVariable.GOTOOLCHAIN.getName())
                    ?: return null

                val value = environmentVariable.value

                // is it `local` or `go1.22.2+auto`?
                val suffix = value.substringAfter('+')
                // Any value without a '+' yields the whole string as suffix, so "local" or
                // "go1.22.2" give allowsUpgrade = false; only "+auto" and "+path" permit upgrades.
                val allowsUpgrade = suffix == "auto" || suffix == "path"

                // A value such as "local" or "default" does not start with "go", so the version
                // stays null and the variable cannot request a specific SDK.
                val goToolchainVersion = value.substringBefore('+').takeIf { it.startsWith("go") }

                val variable = GoToolchainEnvironmentVariable(
                    goToolchainVersion = goToolchainVersion,
                    allowsUpgrade = allowsUpgrade,
                    source = environmentVariable.source,
                )

                return variable.also { LOG.info("Parsed Go toolchain environment variable: $it") }
            }
        }
    }

    /** The source of the version request:
     * 1. `GOTOOLCHAIN`
     * 2. `go.mod` file
     * 3. asdf (`.tool-versions` and friends)
     * */
    sealed interface SdkVersionRequest {
        val logText: String

        /** The notification text to explain why the Go SDK upgrade was requested (from this specific source). */
        val uiText: String

        /** If not null, the notification gets an action with this text, e.g. to open the corresponding config file. */
        val actionText: String?

        /** Called when the developer presses the [actionText] button, e.g., to open a configuration file. */
        @RequiresEdt
        suspend fun runAction(project: Project)

        /**
         * Returns an executor to be used for running `go env` to check which Go root it uses.
         * Returns null if no configured SDK supports toolchains.
         */
        fun getExecutor(module: Module, sdks: List<GoSdk>, currentSdk: GoSdk): GoExecutor? {
            // The executor is built fresh per call; only go.mod requests change the working
            // directory, so go env resolves that module's toolchain directive.
            val executor = GoExecutor.`in`(module.project, module)

            // For asdf, execute with the requested SDK itself.
            if (this is Asdf) return executor.withSdk(newSdk)

            // For go.mod, execute in the root of the Go module.
            if (this is GoMod) executor.withWorkDirectory(this.module.root.path)

            if (currentSdk.supportsToolchains()) {
                // The current SDK supports toolchains and will be run in the appropriate directory:
                return executor.withSdk(currentSdk)
            }

            // The current SDK doesn't support toolchains, so try the newest SDK if it does...
            val newestSdk = sdks.firstOrNull()
            if (newestSdk?.supportsToolchains() == true) {
                return executor.withSdk(newestSdk)
            }

            // ...and if it doesn't, bail out.
            return null
        }

        /** See [GoToolchainEnvironmentVariable.parse] */
        class ToolchainVariable(val variable: GoToolchainEnvironmentVariable) : SdkVersionRequest {
            override val logText = "toolchain variable"
            override val uiText: String =
                GoBundle.message("vgo.toolchain.upgrade.requested.by.toolchain.variable")
            override val actionText: String =
                GoBundle.message("vgo.toolchain.edit.environment.variables.action")

            override suspend fun runAction(project: Project) {
                if (variable.source == EnvironmentVariableSource.GO_ENVIRONMENT) {
                    showGoEnvEditorDialog(project)
                } else {
                    ShowSettingsUtil.getInstance().showSettingsDialog(project, VgoConfigurable::class.java)
                }
            }

            override fun toString(): String = "ToolchainVariable(variable=$variable, logText='$logText')"
        }

        class GoMod(val module: VgoModule, val modFile: VirtualFile) : SdkVersionRequest {
            override val logText = "go.mod"
            override val uiText: String =
                GoBundle.message("vgo.toolchain.upgrade.requested.by.go.mod")
            override val actionText: String = GoBundle.message("vgo.toolchain.open.mod.file.action")

            override suspend fun runAction(project: Project) {
                (project as ComponentManagerEx).getServiceAsync(FileEditorManager::class.java)
                    .openFile(modFile, true)
            }

            override fun toString(): String = "GoMod(module=$module, modFile=$modFile, logText='$logText')"
        }

        class Asdf(val newSdk: GoSdk, val toolVersions: Path?) : SdkVersionRequest {
            override val logText = "asdf"
            override val uiText: String =
                GoBundle.message("vgo.toolchain.upgrade.requested.by.tool.versions")
            override val actionText: String? =
                toolVersions?.let { GoBundle.message("vgo.toolchain.open.tool.versions.file.action") }

            override suspend fun runAction(project: Project) {
                // Without a .tool-versions path, as for the env-var request, there is no file to
                // open and the action does nothing.
                val file = (toolVersions ?: return).refreshAndFindVirtualFile() ?: return
                (project as ComponentManagerEx).getServiceAsync(FileEditorManager::class.java)
                    .openFile(file, true)
            }

            override fun toString(): String = "Asdf(newSdk=$newSdk, toolVersions=$toolVersions, logText='$logText')"
        }
    }

    companion object {
        /**
         * Subscribe to this topic to receive events about toolchain scan start and finish.
         * See [ToolchainScanListener] interface.
         */
        @Topic.ProjectLevel
        val TOOLCHAIN_SCAN_TOPIC = Topic(ToolchainScanListener::class.java, Topic.BroadcastDirection.NONE)
    }

}
