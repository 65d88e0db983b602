/*
 * Shows a dialog that asks for the file, inside the package directory, that will receive the new
 * function, then starts the refactoring. createCenterPanel pre-fills the file field from the
 * model's suggestion and shows a readable directory path. When the action runs, doAction checks
 * validation and that an existing target file is writable. It then stores the chosen name, with
 * ".go" added back, in the model and runs the refactoring processor on that model.
 */
package com.selradex.inspections.unresolved.introduceFunctionOrMethod

import com.selradex.i18n.GoBundle
import com.selradex.psi.GoFile
import com.selradex.refactor.ui.GoFileTextFieldWithAutocompletion
import com.intellij.openapi.project.ProjectUtil
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.ReadonlyStatusHandler
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiManager
import com.intellij.refactoring.ui.RefactoringDialog
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import org.jetbrains.annotations.VisibleForTesting
import javax.swing.JComponent

internal open class GoIntroduceFunctionDialog(
    private val model: GoIntroduceFunctionModel,
) : RefactoringDialog(model.project, true) {

    /**
     * The field holds the file name without its extension; fileNameWithExt adds ".go" wherever a
     * real file name is needed.
     */
    @VisibleForTesting
    val fileTextField = GoFileTextFieldWithAutocompletion(
        model.project,
        PsiManager.getInstance(model.project).findDirectory(model.directory),
        GoIntroduceFunctionDialogFileTextFieldClosure(this),
        false
    )

    init {
        // DialogWrapper.init() builds the UI through createCenterPanel, which reads fileTextField,
        // so this block must stay after that field's initializer.
        init()
        title = GoBundle.message("go.fix.introduce.function.title")
        setRefactorButtonText(GoBundle.message("go.fix.introduce.function.ok.button.text"))
    }

    override fun hasHelpAction(): Boolean = false

    override fun hasPreviewButton(): Boolean = false

    @VisibleForTesting
    fun doAction() {
        // On any validation error, focus moves to the first failing component and nothing else
        // happens.
        val validationInfos = doValidateAll()
        if (validationInfos.isNotEmpty()) {
            validationInfos.first().component?.requestFocus()
            return
        }

        // A name that matches no existing Go file yields null, so a new file skips the writability
        // check.
        val existentFile = findFile?.virtualFile
        // ensureFilesWritable may ask the user to make the file writable; if it is still
        // read-only, the action stops.
        if (existentFile != null && ReadonlyStatusHandler.getInstance(model.project).ensureFilesWritable(mutableListOf(existentFile)).hasReadonlyFiles()) {
            return
        }

        // The model must hold the final name before the processor is created from it.
        model.fileName = fileNameWithExt
        invokeRefactoring(GoIntroduceFunctionRefactoringProcessor(model))
    }

    /**
     * Keeps only Go files declaring the model's package and strips extensions, so "util.go"
     * becomes "util".
     */
    internal fun getFilesInDirectory(directory: PsiDirectory): List<String> {
        return directory
            .files
            .filterIsInstance<GoFile>()
            .filter { it.packageName == model.packageName }
            .map { FileUtil.getNameWithoutExtension(it.name) }
            .toList()
    }

    /**
     * Null when the directory or file is missing, or when the file is not a GoFile.
     */
    private val findFile: GoFile?
        get() = PsiManager.getInstance(project)
            .findDirectory(model.directory)
            ?.findFile(fileNameWithExt) as? GoFile

    private val fileNameWithExt get() = "${fileTextField.fileName}.go"

    override fun createCenterPanel(): JComponent {
        // A suggestion of "main.go" shows as "main"; with no suggestion the field starts empty.
        fileTextField.text = model.suggestInitialFileName()?.removeSuffix(".go") ?: ""

        val centerPanel = panel {
            row(GoBundle.message("go.fix.introduce.function.in.directory.label")) {
                label(userFriendlyDirectoryPath).align(AlignX.FILL)
            }

            row(GoBundle.message("go.fix.introduce.function.in.file.label")) {
                fileTextField.wrapInCellWithValidation(this)
                    .align(AlignX.FILL)
            }
        }

        // Ties the panel's validators to the dialog's disposable, so they are released with the
        // dialog.
        centerPanel.registerValidators(disposable)
        return centerPanel
    }

    // Path relative to the parent of the project directory, or the absolute path if that is unknown
    private val userFriendlyDirectoryPath: String
        get() {
            val parentDir = ProjectUtil.guessProjectDir(model.project)?.parent
            // For example, with the parent directory "/work" and the package directory
            // "/work/app/pkg", this shows "app/pkg".
            return parentDir?.let { VfsUtil.getRelativePath(model.directory, it) } ?: model.directory.path
        }

    override fun getPreferredFocusedComponent(): JComponent? {
        return fileTextField
    }

    /**
     * The key comes from the runtime class, so each subclass remembers its own dialog size.
     */
    override fun getDimensionServiceKey(): String = this::class.java.name
}
