package com.selradex.inspections.unresolved.introduceFunctionOrMethod

import com.selradex.execution.testing.GoTestFinder
import com.intellij.psi.PsiFile
import com.intellij.util.Processor

/** Finds the file to propose for the new function: the package's first file that is no test file. */
internal class GoIntroduceFunctionModelSuggestInitialFileNameProcessorClosure : Processor<PsiFile> {
  var foundValue: PsiFile? = null
    private set

  override fun process(file: PsiFile): Boolean {
    if (GoTestFinder.isTestFile(file)) return true
    foundValue = file
    return false
  }
}
