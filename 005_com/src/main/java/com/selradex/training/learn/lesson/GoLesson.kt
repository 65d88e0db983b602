/*
 * Provides a base class for Go lessons in a training course, with helpers to load lesson samples,
 * manage run configurations and the Run tool window, change files in the learning project, and
 * check the project's Go SDK version. File changes and saves are queued with invokeLater inside a
 * write action and are dropped if the project is disposed first, so they happen after the calling
 * task returns. cleanupLessonState chains several of these helpers to reset the project between
 * lessons.
 */
package com.selradex.training.learn.lesson

import com.selradex.sdk.GoSdkService
import com.selradex.sdk.GoSdkVersion
import com.selradex.training.learn.course.GoLearningCourse
import com.selradex.util.GoUtil
import com.selradex.vgo.mod.quickfix.VgoSyncDependencyFix
import com.selradex.vgo.project.VgoModulesRegistry
import com.intellij.execution.RunManager
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.psi.PsiDocumentManager
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.NonNls
import training.dsl.LessonSample
import training.dsl.parseLessonSample
import training.dsl.TaskRuntimeContext
import training.learn.course.KLesson
import training.learn.js.findTextAtCaret
import training.project.ProjectUtils
import training.util.DataLoader

abstract class GoLesson(
    @NonNls id: String,
    @Nls name: String
) : KLesson(id, name) {

    /**
     * Builds the resource path from the module's lessonsPath and the sample name, reads the whole
     * stream as UTF-8 and parses it. The cast fails with ClassCastException if the lesson's module
     * is not a GoLearningModule.
     */
    fun loadSample(sampleName: String): LessonSample {
        return ((module as GoLearningCourse.GoLearningModule).lessonsPath + "/" + sampleName)
            .let { DataLoader.getResourceAsStream(it, javaClass.classLoader).readBytes().toString(Charsets.UTF_8) }
            .parseLessonSample()
    }

    fun TaskRuntimeContext.runManager(): RunManager = RunManager.getInstance(project)

    /**
     * Matches by substring, not equality, so a search for "main" also returns a configuration
     * named "run main".
     */
    fun TaskRuntimeContext.configurations(s: String): List<RunnerAndConfigurationSettings> =
        runManager().allSettings.filter { s in it.name }

    /**
     * Returns silently when there is no Run tool window. The contents are copied to a list first
     * so that removing tabs does not disturb the loop, and each tab is unpinned before it is
     * removed.
     */
    fun TaskRuntimeContext.unpinAndCloseRunToolWindowTabs() {
        val contentManager = ToolWindowManager.getInstance(project).getToolWindow("Run")?.contentManager ?: return

        for (content in contentManager.contents.toList()) {
            content.isPinned = false

            contentManager.removeContent(content, true)
        }
    }

    fun TaskRuntimeContext.removeRunConfigurations(configurationName: String) {
        for (configuration in configurations(configurationName)) {
            runManager().removeConfiguration(configuration)
        }
    }

    /**
     * Deleting the root's children is queued, but removing configurations and closing tabs happen
     * at once, so files may still exist when this returns. An exception on one child is swallowed
     * so the remaining children are still tried.
     */
    fun TaskRuntimeContext.cleanupLessonState() {
        val folder = ProjectUtils.getCurrentLearningProjectRoot()

        ApplicationManager.getApplication().invokeLater(
            {
                WriteAction.run<Throwable> {
                    folder.children.forEach {
                        try {
                            it.delete(this@cleanupLessonState)
                        } catch (ex: Exception) {
                            // files that cannot be deleted are left in place
                        }
                    }
                }
            }, ModalityState.defaultModalityState(), project.disposed
        )

        // Iterates over a copy because removeConfiguration changes the live settings list.
        for (configuration in runManager().allSettings.toList()) {
            runManager().removeConfiguration(configuration)
        }
        unpinAndCloseRunToolWindowTabs()

        // Saving is also queued, so it runs after the deletion queued above.
        saveCurrentEditorFile(project)
    }

    /**
     * Also accepts "(" when the character right after the caret is '(', whatever findTextAtCaret
     * returns. getOrNull gives null rather than an exception when the caret is at the end of the
     * document.
     */
    fun TaskRuntimeContext.textAtCaretEqualsTo(text: String): Boolean {
        val foundText = findTextAtCaret(this)
        return text == foundText ||
            (text == "(" && editor.document.charsSequence.getOrNull(editor.caretModel.offset) == '(')
    }

    /**
     * Only overwrites a file that already exists in the root; if none matches fileName nothing is
     * written. The dependency sync still runs afterwards and acts on the selected editor's file,
     * not necessarily the one written.
     */
    fun TaskRuntimeContext.writeFileInProjectRoot(fileName: String, fileContents: String) {
        val folder = ProjectUtils.getCurrentLearningProjectRoot()

        ApplicationManager.getApplication().invokeLater(
            {
                WriteAction.run<Throwable> {
                    val file = folder.findChild(fileName)
                    file?.setBinaryContent(fileContents.toByteArray(Charsets.UTF_8))
                }

                applyVgoSyncDependencyFixForCurrentEditorFile(project)
            }, ModalityState.defaultModalityState(), project.disposed
        )
    }

    /**
     * A missing file is ignored; deletion happens later on the event queue.
     */
    fun TaskRuntimeContext.deleteFileFromProject(fileName: String) {
        val folder = ProjectUtils.getCurrentLearningProjectRoot()

        ApplicationManager.getApplication().invokeLater(
            {
                WriteAction.run<Throwable> {
                    val file = folder.findChild(fileName)
                    file?.delete(this@deleteFileFromProject)
                }
            }, ModalityState.defaultModalityState(), project.disposed
        )
    }

    /**
     * Stops without effect at the first missing piece: no selected editor, PSI file, virtual file,
     * Go module, or matching vgo module or workspace. Otherwise it applies the SYNC action of the
     * dependency fix to that module or workspace.
     */
    fun applyVgoSyncDependencyFixForCurrentEditorFile(project: Project) {
        val editor = FileEditorManager.getInstance(project).selectedTextEditor ?: return
        val document = editor.document
        val psiFile = PsiDocumentManager.getInstance(project).getPsiFile(document) ?: return
        val file = psiFile.virtualFile ?: return
        val module = GoUtil.module(psiFile) ?: return

        val applicableModuleOrWorkspace = VgoModulesRegistry.getInstance(project)
            .findVgoModuleOrWorkspace(module, file) ?: return

        val action = VgoSyncDependencyFix.Action.SYNC
        val actionName = action.getPresentableName(project, applicableModuleOrWorkspace)
        VgoSyncDependencyFix.applyFix(project, module, applicableModuleOrWorkspace, actionName, action)
    }

    /**
     * The document is taken from the editor selected now, even if the selection changes before the
     * queued work runs. PSI is committed first so it matches the document text, and the save
     * itself runs inside a write action.
     */
    fun saveCurrentEditorFile(project: Project) {
        val editor = FileEditorManager.getInstance(project).selectedTextEditor ?: return
        val document = editor.document

        ApplicationManager.getApplication().invokeLater(
            {
                PsiDocumentManager.getInstance(project).commitDocument(document)

                WriteAction.run<Throwable> {
                    FileDocumentManager.getInstance().saveDocument(document)
                }
            }, ModalityState.defaultModalityState(), project.disposed
        )
    }

    enum class ComparisonDirection {
        IS_AT_LEAST, IS_LESS_THAN, EQUAL, LESS_OR_EQUAL, GREATER_OR_EQUAL
    }

    /**
     * Compares the SDK's major version only. LESS_OR_EQUAL and GREATER_OR_EQUAL add an explicit
     * equality check to isLessThan and isAtLeast.
     */
    fun Project.isGoVersion(direction: ComparisonDirection, targetVersion: GoSdkVersion): Boolean {
        val sdkService = GoSdkService.getInstance(this)
        val sdk = sdkService.getSdk(null)
        val currentVersion = sdk.majorVersion
        return when (direction) {
            ComparisonDirection.LESS_OR_EQUAL -> currentVersion.isLessThan(targetVersion) || currentVersion == targetVersion
            ComparisonDirection.GREATER_OR_EQUAL -> currentVersion.isAtLeast(targetVersion) || currentVersion == targetVersion
            ComparisonDirection.IS_AT_LEAST -> currentVersion.isAtLeast(targetVersion)
            ComparisonDirection.IS_LESS_THAN -> currentVersion.isLessThan(targetVersion)
            ComparisonDirection.EQUAL -> currentVersion == targetVersion
        }
    }
}
