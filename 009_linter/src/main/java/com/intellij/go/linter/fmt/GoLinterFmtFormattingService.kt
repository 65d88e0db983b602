/*
 * Hooks the golangci-lint fmt command into the IDE's asynchronous document formatting, ordered
 * after CoreFormattingService. canFormat accepts a file only if it is a Go file, is not a scratch
 * file, belongs to a trusted project, has the on-save setting enabled, and passes
 * isFmtCommandSupportedIn. createFormattingTask reads the executable path, file path, charset and
 * document text up front and passes them on. executeFormatter builds the command line, pipes the
 * text through stdin with the file's directory as the working directory, and answers the request
 * with either the formatted stdout or an error.
 */
package com.intellij.go.linter.fmt

import com.selradex.psi.GoFile
import com.intellij.formatting.service.AsyncDocumentFormattingService
import com.intellij.formatting.service.AsyncFormattingRequest
import com.intellij.formatting.service.CoreFormattingService
import com.intellij.formatting.service.FormattingService
import com.intellij.go.linter.GoLinterBundle
import com.intellij.go.linter.GoLinterExecutableService
import com.intellij.go.linter.GoLinterSettings
import com.intellij.go.linter.takeIfNotEmptyAnd
import com.intellij.go.linter.platform.getEnvMap
import com.intellij.go.linter.platform.runProcess
import com.intellij.go.linter.platform.toRunningOSPath
import com.intellij.ide.scratch.ScratchUtil
import com.intellij.ide.trustedProjects.TrustedProjects
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import java.nio.charset.Charset
import java.nio.file.Path

class GoLinterFmtFormattingService : AsyncDocumentFormattingService() {

    override fun getName() = GOLANGCI_LINT_FMT

    override fun getFeatures(): Set<FormattingService.Feature> = emptySet()

    override fun runAfter(): Class<out FormattingService> = CoreFormattingService::class.java

    override fun canFormat(file: PsiFile): Boolean {
        if (file !is GoFile) {
            return false
        }

        val virtualFile = file.virtualFile
        // virtualFile can be null, for example for in-memory PSI; then the scratch check is
        // skipped and the file is still accepted.
        if (virtualFile != null && ScratchUtil.isScratch(virtualFile)) {
            return false
        }

        val project = file.project
        // An external binary is never run for an untrusted project, even when the on-save setting
        // is enabled.
        if (!TrustedProjects.isProjectTrusted(project)) {
            LOG.debug("Skipping formatting for an untrusted project: ${project.name}")
            return false
        }

        val settings = project.service<GoLinterFmtOnSaveSettings>()
        // Both conditions must hold; with the setting off, isFmtCommandSupportedIn is not
        // evaluated.
        return settings.enabledOnSave && isFmtCommandSupportedIn(project)
    }

    override fun createFormattingTask(request: AsyncFormattingRequest): FormattingTask? {
        // No formatting task is created in unit test mode
        if (ApplicationManager.getApplication().isUnitTestMode) {
            return null
        }

        val project = request.context.project
        // The cast relies on canFormat having accepted only GoFile instances; any other file type
        // would throw ClassCastException here.
        val psiFile = request.context.containingFile as GoFile

        val file = psiFile.virtualFile ?: return null

        // A file without a parent directory is skipped because executeFormatter uses
        // filePath.parent as the process working directory.
        if (file.parent == null) {
            return null
        }

        val executablePath = project.service<GoLinterExecutableService>().getPath()
        if (executablePath == null) {
            LOG.info("Skipped golangci-lint fmt as executable path is not configured")
            return null
        }

        // Path, text and charset are captured now, so the task works on a snapshot of the request
        // rather than reading them again later.
        val pathToFile = file.toNioPath()
        val documentText = request.documentText
        val charset = file.charset

        return GoLinterFmtFormattingServiceCreateFormattingTaskClosure(
            file,
            request,
            this,
            project,
            executablePath,
            pathToFile,
            charset,
            documentText,
        )
    }

    internal suspend fun executeFormatter(
        project: Project,
        executablePath: Path,
        filePath: Path,
        charset: Charset,
        documentText: String,
        request: AsyncFormattingRequest,
        virtualFile: VirtualFile,
    ) {
        val linterSettings = GoLinterSettings.getInstance(project)
        val parameters =
            buildList {
                add("fmt")
                // If a custom config path comes out of this check, it is passed with -c. Otherwise
                // -E lists the enabled formatters, so gofmt and goimports become "-E
                // gofmt,goimports".
                linterSettings.customConfigFile?.takeIfNotEmptyAnd { linterSettings.useCustomConfigFile }.let { customConfigFile ->
                    if (customConfigFile != null) {
                        add("-c")
                        add(customConfigFile.toRunningOSPath())
                    } else {
                        add("-E")
                        add(linterSettings.enabledFormatters.joinToString(","))
                    }
                }
                // With --stdin the tool reads the source from standard input, which runProcess
                // fills with documentText.
                add("--stdin")
            }
        // Only these three variables are taken from the project environment for the child process.
        val envMap = getEnvMap(project, listOf("PATH", "GOPATH", "GO111MODULE"))
        val result = runProcess(
            project,
            executablePath.toRunningOSPath(),
            parameters,
            filePath.parent.toRunningOSPath(),
            envMap,
            charset,
            documentText
        )
        val fileName = virtualFile.name
        // On a non-zero exit, stderr is shown if it has content; otherwise a message carrying the
        // exit code is shown instead.
        if (result.returnCode != 0) {
            LOG.warn("Failed to run golangci-lint fmt on ${virtualFile.path}. Return code: ${result.returnCode}, stderr: '${result.stderr}'")
            request.onError(
                GoLinterBundle.message("golangci.lint.fmt.error.title", fileName),
                result.stderr.ifEmpty {
                    GoLinterBundle.message("golangci.lint.fmt.error.content.exit.code", result.returnCode)
                },
            )
            return
        }
        // Empty output for non-blank input is reported as an error instead of being applied, which
        // would erase the document. Blank input with empty output passes through unchanged.
        if (result.stdout.isEmpty() && documentText.isNotBlank()) {
            LOG.warn("golangci-lint fmt on ${virtualFile.path} returned empty string but the document text was not empty")
            request.onError(
                GoLinterBundle.message("golangci.lint.fmt.error.title", fileName),
                GoLinterBundle.message("golangci.lint.fmt.error.content.unexpected.empty.result"),
            )
            return
        }
        // The tool's stdout becomes the new document text.
        request.onTextReady(result.stdout)
    }

    override fun getNotificationGroupId(): String {
        return "notification.group.go.linter.notifications"
    }

    companion object {
        private const val GOLANGCI_LINT_FMT = "golangci-lint fmt"
        private val LOG = logger<GoLinterFmtFormattingService>()
    }
}
