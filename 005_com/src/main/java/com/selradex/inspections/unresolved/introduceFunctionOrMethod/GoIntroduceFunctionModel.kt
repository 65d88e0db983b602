/*
 * Holds the state of the introduce-function fix for one package: the unresolved reference, the new
 * function name, and the file name that the dialog fills in later. It derives the project, the
 * package's first directory and the package name from the package. conflicts is computed once, on
 * first access, by scanning every Go file of the package for top-level elements that already use
 * the function name. suggestInitialFileName runs a processor over the package files and returns
 * the name of the file it finds.
 */
package com.selradex.inspections.unresolved.introduceFunctionOrMethod

import com.selradex.execution.testing.GoTestFinder
import com.selradex.i18n.GoBundle
import com.selradex.inspections.GoDuplicatesSearch
import com.selradex.psi.GoFile
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.impl.GoPackage
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.refactoring.util.CommonRefactoringUtil
import com.intellij.usageView.UsageViewUtil
import com.intellij.util.containers.MultiMap

internal class GoIntroduceFunctionModel(
    private val pkg: GoPackage,
    val originElement: GoReferenceExpression,
    val functionName: String,
) {
    val project: Project = pkg.project

    var fileName: String? = null

    /**
     * first() throws if the package has no directories, so at least one is required.
     */
    val directory: VirtualFile = pkg.directories.first()

    val packageName: String = pkg.name

    /**
     * The lazy value is not synchronized, so the first access and later reads should stay on one
     * thread.
     */
    val conflicts: MultiMap<PsiElement, String> by lazy(LazyThreadSafetyMode.NONE) {
        val result = MultiMap<PsiElement, String>()
        pkg.processFiles { goFile ->
            if (goFile !is GoFile) return@processFiles true

            GoDuplicatesSearch.TopLevelScopeSearch().processElementsWithName(functionName, goFile) { duplicate ->
                result.putValue(
                    duplicate.duplicatedElement,
                    if (GoTestFinder.isTestFile(duplicate.duplicatedElement.containingFile)) {
                        getConflictMessageInTests(functionName, duplicate.duplicatedElement)
                    } else {
                        getConflictMessageInDotImport(functionName, duplicate.duplicatedElement)
                    }
                )
                // Returning true keeps the search going, so every duplicate in the file is
                // recorded, not just the first.
                true
            }

            true
        }
        result
    }

    fun suggestInitialFileName(): String? {
        val processor = GoIntroduceFunctionModelSuggestInitialFileNameProcessorClosure()
        pkg.processFiles(processor)
        // Null when the processor found no file.
        return processor.foundValue?.name
    }

    /**
     * The message emphasizes the name with HTML and names the kind of element that clashes, such
     * as a function or variable.
     */
    private fun getConflictMessageInDotImport(name: String, duplicate: GoNamedElement): String {
        return GoBundle.message(
            "go.fix.introduce.function.dot.import.conflict.message",
            CommonRefactoringUtil.htmlEmphasize(name),
            UsageViewUtil.getType(duplicate)
        )
    }

    private fun getConflictMessageInTests(name: String, duplicate: GoNamedElement): String {
        return GoBundle.message(
            "go.fix.introduce.function.test.name.conflict.message",
            CommonRefactoringUtil.htmlEmphasize(name),
            UsageViewUtil.getType(duplicate)
        )
    }
}
