package com.selradex.dfa.ui.descriptors

import com.selradex.dfa.symbolicExecution.metrics.GoDfaSolverMetricCollectorDummy
import com.selradex.dfa.symbolicExecution.solver.SolverTask
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.rml.dfa.ir.IrLocation

/**
 * The way of a value to a reported place, step by step: from where it starts (the source, index 0) to the reported
 * place (the sink, the last index), each step at its location in its file.
 */
class DfaTrace(val locations: List<IrLocation>) {
    val size: Int
        get() = locations.size

    /** The elements of the steps that lie in [file], restored from their locations. */
    fun getElementsInFile(file: PsiFile): List<PsiElement> {
        val path = file.virtualFile?.path ?: return emptyList()
        return locations.filter { it.filePath == path }.mapNotNull { restoreElement(it, file.project) }
    }

    companion object {
        /**
         * The trace of a solver's finding: the solver's tasks go from the reported function down to where the value is
         * made, each with the steps it took in its function; the trace runs the other way, source first, and ends at
         * [sink].
         */
        fun create(project: Project, task: SolverTask<*>, sink: PsiElement): DfaTrace {
            val locations = mutableListOf<IrLocation>()
            for (step in task.trace().asReversed()) {
                val file = step.functionId.resolve(project, GoDfaSolverMetricCollectorDummy())?.containingFile ?: continue
                step.localPath.steps.mapNotNullTo(locations) { it.range?.let { range -> location(file, range, null) } }
            }
            sink.containingFile?.let { file -> location(file, sink.textRange, sink.javaClass) }?.let { locations += it }
            return DfaTrace(locations.filterIndexed { idx, it -> idx == 0 || !it.sameAs(locations[idx - 1]) })
        }

        private fun location(file: PsiFile, range: TextRange, elementClass: Class<out PsiElement>?): IrLocation? {
            val path = file.virtualFile?.path ?: return null
            val line = PsiDocumentManager.getInstance(file.project).getDocument(file)
                ?.takeIf { range.startOffset <= it.textLength }?.let { it.getLineNumber(range.startOffset) + 1 } ?: 0
            return IrLocation(range.startOffset, range.endOffset, path, line).apply {
                elementClass?.let { putUserData(GoFunctionPsiToIrTranslator.PSI_ELEMENT_CLASS_KEY, it) }
            }
        }

        private fun IrLocation.sameAs(other: IrLocation): Boolean = this == other && filePath == other.filePath
    }
}

/** The file a location lies in, as the project's PSI has it now. */
fun IrLocation.getPsiFile(project: Project): PsiFile? {
    val file = LocalFileSystem.getInstance().findFileByPath(filePath.ifEmpty { return null }) ?: return null
    return PsiManager.getInstance(project).findFile(file)
}

/**
 * The element at a location: the one of the location's element class (any element when it has none) that spans
 * exactly its range, or null when the file no longer holds one there.
 */
fun restoreElement(location: IrLocation, project: Project): PsiElement? {
    val file = location.getPsiFile(project) ?: return null
    if (location.offset2 > file.textLength) return null
    val elementClass = location.getUserData(GoFunctionPsiToIrTranslator.PSI_ELEMENT_CLASS_KEY) ?: PsiElement::class.java
    return PsiTreeUtil.findElementOfClassAtRange(file, location.offset1, location.offset2, elementClass)
}
