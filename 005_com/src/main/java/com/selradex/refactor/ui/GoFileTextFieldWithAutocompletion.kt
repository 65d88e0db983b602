package com.selradex.refactor.ui

import com.selradex.i18n.GoBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.psi.PsiDirectory
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import javax.swing.JTextField

/**
 * A field for the name of a Go file in a folder, which offers the names that [variants] gives for the folder. The
 * text holds the name without ".go" unless [withExtension].
 */
class GoFileTextFieldWithAutocompletion(
  private val project: Project,
  private val directory: PsiDirectory?,
  private val variants: (PsiDirectory) -> List<String>,
  private val withExtension: Boolean,
) : JTextField() {
  /** The file name typed, without ".go". */
  val fileName: String
    get() = text.trim().removeSuffix(".go")

  /** The names offered for the folder that start with what is typed. */
  fun completionVariants(): List<String> = directory?.let(variants).orEmpty().filter { it.startsWith(fileName) }

  /** Puts the field in the row with a check that the name is a file name. */
  fun wrapInCellWithValidation(row: Row): Cell<GoFileTextFieldWithAutocompletion> =
    row.cell(this).validationOnApply {
      when {
        fileName.isEmpty() -> ValidationInfo(GoBundle.message("go.refactoring.file.name.empty"), this@GoFileTextFieldWithAutocompletion)
        fileName.any { it == '/' || it == '\\' || it == ':' } ->
          ValidationInfo(GoBundle.message("go.refactoring.file.name.invalid", fileName), this@GoFileTextFieldWithAutocompletion)
        else -> null
      }
    }
}
