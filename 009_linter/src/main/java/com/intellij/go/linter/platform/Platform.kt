package com.intellij.go.linter.platform

import com.selradex.project.GoApplicationLibrariesService
import com.selradex.project.GoProjectLibrariesService
import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkUtil
import com.selradex.util.GoExecutor
import com.selradex.util.GoHistoryProcessListener
import com.selradex.util.runGoExecutorTask
import com.selradex.vgo.configuration.VgoProjectSettings
import com.intellij.go.linter.logger
import com.intellij.go.linter.model.RunProcessResult
import com.intellij.ide.trustedProjects.TrustedProjects
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.platform.eel.EelApi
import com.intellij.platform.eel.EelDescriptor
import com.intellij.platform.eel.EelOsFamily
import com.intellij.platform.eel.ExecuteProcessException
import com.intellij.platform.eel.fs.pathSeparator
import com.intellij.platform.eel.getDirectorySeparators
import com.intellij.platform.eel.path.EelPath
import com.intellij.platform.eel.path.EelPathException
import com.intellij.platform.eel.provider.asEelPath
import com.intellij.platform.eel.provider.asNioPathOrNull
import com.intellij.platform.eel.provider.LocalEelDescriptor
import com.intellij.platform.eel.provider.getEelDescriptor
import com.intellij.platform.eel.provider.toEelApi
import com.intellij.platform.eel.provider.utils.awaitProcessResult
import com.intellij.platform.eel.provider.utils.getStdoutString
import com.intellij.platform.eel.provider.utils.sendWholeText
import com.intellij.platform.eel.spawnProcess

import java.nio.charset.Charset
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlin.io.path.absolute

import org.jetbrains.annotations.VisibleForTesting

/**
 * Returns the user's home directory path within the current workspace context including Docker containers and WSL.
 *
 * @param project The current IntelliJ project instance.
 * @return The absolute path to the user's home directory, or null if not available.
 */
suspend fun getUserHomeDir(project: Project): Path? {
    val eel = project.getEelDescriptor().toEelApi()
    val eelHomeDir = eel.fs.user.home
    return eelHomeDir.asNioPathOrNull()
}

/**
 * Executes a process within the workspace context of the given project.
 *
 * @param project The current IntelliJ project instance used to resolve the execution context.
 * @param executablePath The path to the binary.
 * @param parameters Arguments passed to the process.
 * @param runningPath Working directory, parsed as a path of the workspace. If null, none is set.
 * @param environment Environment variables for the process.
 * @param encoding The charset used to decode the process standard output and error streams.
 *                 Defaults to the system's default charset.
 * @param stdinContent Text written to the process standard input, which is then closed; if null, nothing is written.
 * @return A result containing the exit code and captured streams, or a result with exit code -1 and empty
 *         streams if the process failed to start.
 */
suspend fun runProcess(
    project: Project,
    executablePath: String,
    parameters: List<String>,
    runningPath: String?,
    environment: Map<String, String>,
    encoding: Charset = Charset.defaultCharset(),
    stdinContent: String? = null,
): RunProcessResult {
    // Throws IllegalArgumentException before anything is spawned for an untrusted project.
    require(TrustedProjects.isProjectTrusted(project)) { "Project must be trusted to run golangci-lint processes" }

    val eel = project.getEelDescriptor().toEelApi()
    logger.info("Detected Eel API type: ${eel.javaClass.name}")
    val processBuilder = eel.exec
        .spawnProcess(executablePath)
        .args(parameters)
    // A runningPath that the descriptor cannot parse throws EelPathException out of this function.
    // It does not become the -1 result.
    val path: EelPath? = runningPath?.let { EelPath.parse(it, eel.descriptor) }
    val builder = processBuilder
        .workingDirectory(path)
        .env(environment)

    logger.info("Process to execute: workingDir=`$runningPath`, exe=`$executablePath`, args=`$parameters`, env=`$environment`")
    val process = try {
        builder.eelIt()
    } catch (e: ExecuteProcessException) {
        logger.error("Eel process execution error ${e.errno}: ${e.message}")
        // Start failures are reported as exit code -1 with empty output instead of throwing.
        return RunProcessResult(-1, "", "")
    }

    if (stdinContent != null) {
        val stdin = process.stdin
        // Closing stdin signals end of input. A process that reads stdin until EOF would otherwise
        // never exit, and awaitProcessResult would not return.
        stdin.sendWholeText(stdinContent)
        stdin.close()
    }

    // Suspends until the process exits and both streams are fully collected.
    val executionResult = process.awaitProcessResult()
    logger.info("Process exit code: ${executionResult.exitCode}")
    return RunProcessResult(
        executionResult.exitCode,
        executionResult.stdout.toString(encoding),
        executionResult.stderr.toString(encoding)
    )
}

/**
 * Retrieves the list of executable paths available in the system's `PATH` environment variable,
 * followed by the `bin` directories of the `GOPATH` entries.
 *
 * This function resolves the system path based on the current project context,
 * ensuring the paths are valid for the target workspace environment.
 * It also filters out any empty entries resulting from consecutive separators or malformed configurations.
 *
 * @param project The current IntelliJ project instance used to resolve the environment.
 * @return A list of [Path] objects representing the resolved directories.
 */
suspend fun getPathList(project: Project): List<Path> {
    val envVars = getEnvMap(project, listOf("PATH", "GOPATH"))
    val eel = project.getEelDescriptor().toEelApi()
    // The list separator of the workspace OS, e.g. `:` or `;`, not the host's.
    val pathSeparator = eel.fs.pathSeparator

    // 1. Process standard PATH from the workspace context
    val systemPaths = envVars["PATH"]
        ?.takeIf { it.isNotEmpty() }
        ?.split(pathSeparator)
        ?.filter { it.isNotEmpty() }
        ?.mapNotNull { entry -> expandUserHome(eel, entry) }
        ?: emptyList()

    // 2. Process GOPATH and append bin paths
    val goPath = envVars["GOPATH"]
        ?.takeIf { it.isNotEmpty() }
        ?.split(pathSeparator)
        ?: listOfNotNull(getGoPathFromGoExecutor(project))

    val goPaths = goPath
        .filter { it.isNotEmpty() }
        .mapNotNull { entry -> expandUserHome(eel, entry)?.resolve("bin") }

    // Entries that have no host-side NIO form are dropped, so the result can be shorter than the
    // combined list.
    return (systemPaths + goPaths).mapNotNull { it.asNioPathOrNull() }
}

/**
 * Expands the user home shortcut (`~` or `~/...`) in the given path.
 * Entries that are not in absolute form after expansion (e.g., relative or drive-relative paths) are skipped.
 */
private fun expandUserHome(eel: EelApi, path: String): EelPath? = doExpandUserHome(path, eel.fs.user.home, eel.descriptor)

@VisibleForTesting
fun doExpandUserHome(entry: String, userHome: EelPath, descriptor: EelDescriptor): EelPath? {
    val expanded = when {
        entry == "~" -> userHome.toString()
        // Only a bare `~` or `~` followed by a separator is expanded; `~user/x` is parsed as is.
        // substring(1) keeps the separator, e.g. home `/home/u` and `~/go` give `/home/u/go`.
        entry.startsWith("~/") || entry.startsWith("~\\") -> userHome.toString() + entry.substring(1)
        else -> entry
    }
    return try {
        // Parsing rejects entries that are not absolute for the descriptor, such as `bin` or
        // `C:bin`. Normalizing collapses `.` and `..` segments.
        EelPath.parse(expanded, descriptor).normalize()
    } catch (_: EelPathException) {
        logger.info("Skipping non-absolute path entry: $entry")
        null
    }
}

private suspend fun getGoPathFromGoExecutor(project: Project): String? {
    require(TrustedProjects.isProjectTrusted(project)) { "Project must be trusted to run go processes" }

    val historyListener = GoHistoryProcessListener()
    var execResult: GoExecutor.ExecutionResult? = null
    // The callback stores the result for the status check after the task has run.
    val task = GoExecutor.`in`(project, null)
        .withParameters("env", "GOPATH")
        .withPtyEnabled(false)
        .withProcessListener(historyListener)
        .createTask(true, false, null, null, null) { result ->
            execResult = result
        }
    if (task == null) {
        logger.warn("GoExecutor returned null task for `go env GOPATH`")
        return null
    }

    runGoExecutorTask(task)

    // Identity comparison against the enum constant. A null result (callback never invoked) has a
    // null status, so it also counts as failure and returns null.
    if (execResult?.status !== GoExecutor.ExecutionResult.Status.SUCCEEDED) {
        logger.warn("Go executor for `go env GOPATH` failed: $execResult; stderr: ${historyListener.stderr}")
        return null
    }

    // Accepts only output of exactly one line. Zero lines or several lines give null, so no GOPATH
    // bin entries are added.
    return historyListener.stdout.singleOrNull()?.trim();
}

/**
 * Resolves a command to its absolute path within the workspace context.
 *
 * @param project The current IntelliJ project instance to resolve the context.
 * @param program The program to run for the lookup.
 * @param args Arguments for the lookup command.
 * @return The trimmed standard output of the command, or null if it could not be run or failed.
 */
suspend fun getPathFromCommand(
    project: Project,
    program: String,
    args: List<String>
): String? {
    require(TrustedProjects.isProjectTrusted(project)) { "Project must be trusted to locate golangci-lint binary" }

    val eel = project.getEelDescriptor().toEelApi()
    val processBuilder = eel.exec
        .spawnProcess(program)
        .args(args)

    val process = try {
        processBuilder.eelIt()
    } catch (e: ExecuteProcessException) {
        logger.warn("Eel process execution error ${e.errno}: ${e.message}")
        return null
    }
    val result = process.awaitProcessResult()

    val exitCode = result.exitCode
    // Any nonzero exit code is treated as lookup failure, whatever the output was.
    if (exitCode != 0) {
        logger.warn("Command execution failed with exit code $exitCode")
        return null
    }

    // Trimming drops the trailing newline of typical lookup output.
    return result.getStdoutString().trim()
}

/**
 * Retrieves a map of specified environment variables available within the current workspace context,
 * such as WSL or Docker.
 *
 * @param project The current IntelliJ project instance.
 * @param vars A list of environment variable names to resolve (e.g., "GOPATH", "PATH").
 * @return A map where keys are the requested variable names and values are their resolved contents.
 */
suspend fun getEnvMap(project: Project, vars: List<String>): Map<String, String> {
    val eel = project.getEelDescriptor().toEelApi()
    val systemPath = getEnvironmentVariable(eel, "PATH") ?: ""
    val systemModuleOn = getEnvironmentVariable(eel, "GO111MODULE") ?: ""
    val pathSeparator = eel.fs.pathSeparator

    // PATH and GO111MODULE are read from the login shell even when not requested. Each
    // getEnvironmentVariable call fetches the whole login-shell environment again.
    return vars.associateWith { name ->
        val combinedValue = when (name) {
            "GO111MODULE" -> combineModuleOn(project, systemModuleOn)
            "PATH" -> combinePath(project, systemPath).joinToString(pathSeparator)
            "GOPATH" -> combineGoPath(project).joinToString(pathSeparator)
            else -> null
        }
        // Null only for names without a combining rule. Those fall back to the login shell value,
        // and an unset variable maps to an empty string rather than being omitted.
        combinedValue ?: getEnvironmentVariable(eel, name) ?: ""
    }
}

/**
 * Retrieves the value of the specified environment variable from the login shell of the workspace context.
 *
 * @param eel The EelApi to access the target environment.
 * @param name The name of the environment variable to fetch.
 * @return The value of the variable, or null if it is not set.
 */
private suspend fun getEnvironmentVariable(eel: EelApi, name: String): String? {
    val environment = eel.exec.fetchLoginShellEnvVariables()
    return environment[name]
}

/**
 * Prepends some obligatory additional paths to PATH, such as the SDK path.
 *
 * @param project The current IntelliJ project instance used to resolve the SDK configuration.
 * @param path The original system PATH value.
 * @return A list of combined paths in the format appropriate for the project's runtime environment.
 */
private fun combinePath(project: Project, path: String): List<String> {
    return buildList {
        // The SDK bin directory goes first so it takes precedence over the system PATH entries.
        val sdkRoot = GoSdkService.getInstance(project).getSdk(null).sdkRoot
        sdkRoot?.toNioPath()?.let { nioPath ->
            val binPath = nioPath.resolve("bin")
            // Converts the host path into the path form of the workspace OS, e.g. inside WSL or a
            // container.
            add(binPath.toRunningOSPath())
        }
        // A blank PATH is left out so the joined value does not end with an empty entry.
        if (path.isNotBlank()) add(path)
    }
}

/**
 * Aggregates project-specific and system-wide Go library roots to form the GOPATH string.
 *
 * It combines project-level library URLs, application-level library URLs, and optionally
 * paths defined in the system's environment variable, converting them all to paths
 * of the workspace's runtime environment.
 *
 * @param project The current IntelliJ project instance.
 * @return A combined list of absolute paths for use in the GOPATH environment variable.
 */
private fun combineGoPath(project: Project): List<String> {
    val goPluginSettings = GoProjectLibrariesService.getInstance(project)

    val list = mutableListOf<String>()
    with(list) {
        // Order is project roots, then application roots, then environment roots. Duplicates are
        // kept.
        addAll(goPluginSettings.libraryRootUrls)
        addAll(GoApplicationLibrariesService.getInstance().libraryRootUrls)
        if (goPluginSettings.isUseGoPathFromSystemEnvironment) {
            addAll(GoSdkUtil.getGoPathsRootsFromEnvironment(project, null).map { it.url })
        }
    }

    // Library roots are VFS URLs. The protocol is stripped before the host path is converted to
    // the workspace form.
    return list
        .map { Paths.get(VirtualFileManager.extractPath(it)) }
        .map { it.toRunningOSPath() }
}

/**
 * Determines whether Go modules (vgo) integration should be enabled for the project.
 *
 * The decision is based on the project's vgo settings and the value of the `GO111MODULE` environment variable.
 *
 * @param project The current IntelliJ project instance.
 * @param env The value of the `GO111MODULE` environment variable.
 * @return "off" if vgo integration is disabled both in project settings and environment, "on" otherwise.
 */
private fun combineModuleOn(project: Project, env: String): String {
    // "off" only when integration is disabled and the variable is not exactly "on". For example,
    // disabled with "auto" or "" gives "off", while enabled with anything gives "on".
    return if (!VgoProjectSettings.getInstance(project).isIntegrationEnabled && "on" != env) "off" else "on"
}

/**
 * Converts a NIO path to a string representation compatible with the workspace's runtime environment.
 *
 * This extension function bridges the gap between host-relative absolute paths and
 * container- or WSL-specific path formats.
 *
 * @receiver The NIO Path to convert. It is normalized to an absolute path before conversion.
 * @return A string representing the path in the specified execution context.
 */
fun Path.toRunningOSPath() = this.absolute().asEelPath().toString()

/**
 * Replaces every directory separator of the project's workspace OS in [path] with '/'.
 */
fun normalizeRunningOSPath(project: Project, path: String): String {
    val descriptor = project.getEelDescriptor()
    val separators = getDirectorySeparators(descriptor.osFamily)
    val length = path.length
    val normalizedPath = StringBuilder(length)
    for (i in 0 until length) {
        val ch = path[i]
        when {
            // `/` is kept even when the workspace OS does not list it as a separator. With Windows
            // separators, `C:\go/bin` becomes `C:/go/bin`.
            ch == '/' -> normalizedPath.append(ch)
            separators.contains(ch) -> normalizedPath.append('/')
            else -> normalizedPath.append(ch)
        }
    }
    return normalizedPath.toString()
}

/**
 * What differs between the operating systems the linter runs on: the executable's name, where it is usually
 * installed, and the name of the release archives built for it.
 */
abstract class Platform(internal val project: Project) {
    /** The release name of the operating system, e.g. `linux`, `darwin` or `windows`. */
    abstract val osName: String

    abstract val executableName: String

    /** The release archive's extension, `tar.gz` or `zip`. */
    abstract val archiveExtension: String

    /** The executable in each directory of PATH and in the `bin` directory of each GOPATH entry, in that order. */
    suspend fun defaultPaths(): List<Path> = getPathList(project).map { it.resolve(executableName) }

    fun canExecute(path: Path): Boolean = Files.isRegularFile(path) && Files.isExecutable(path)

    fun canWrite(folder: Path): Boolean = Files.isDirectory(folder) && Files.isWritable(folder)

    private class Unix(project: Project, override val osName: String) : Platform(project) {
        override val executableName = "golangci-lint"
        override val archiveExtension = "tar.gz"
    }

    private class Windows(project: Project) : Platform(project) {
        override val osName = "windows"
        override val executableName = "golangci-lint.exe"
        override val archiveExtension = "zip"
    }

    companion object {
        /** The platform of the machine the project's processes run on. */
        fun platformFactory(project: Project): Platform = when (project.getEelDescriptor().osFamily) {
            EelOsFamily.Windows -> Windows(project)
            EelOsFamily.Posix -> Unix(project, if (project.getEelDescriptor() == LocalEelDescriptor && System.getProperty("os.name").startsWith("Mac")) "darwin" else "linux")
        }
    }
}
