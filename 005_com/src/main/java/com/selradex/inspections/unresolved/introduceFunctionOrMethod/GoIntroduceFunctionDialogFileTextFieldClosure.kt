package com.selradex.inspections.unresolved.introduceFunctionOrMethod

import com.intellij.psi.PsiDirectory

/** The file names that the dialog's file field offers: the Go files of the model's package in the folder. */
internal class GoIntroduceFunctionDialogFileTextFieldClosure(private val dialog: GoIntroduceFunctionDialog) : (PsiDirectory) -> List<String> {
  override fun invoke(directory: PsiDirectory): List<String> = dialog.getFilesInDirectory(directory)
}
