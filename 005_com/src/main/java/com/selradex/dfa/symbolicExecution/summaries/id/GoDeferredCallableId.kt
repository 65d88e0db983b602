package com.selradex.dfa.symbolicExecution.summaries.id

import com.selradex.dfa.symbolicExecution.common.getGoFileById
import com.selradex.dfa.symbolicExecution.metrics.GoDfaOtlMetrics
import com.selradex.dfa.symbolicExecution.metrics.GoDfaSolverMetricCollector
import com.selradex.inspections.GoInspectionUtil
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.impl.GoElementFactory
import com.selradex.psi.impl.GoReferenceBase
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.util.PsiTreeUtil

/**
 * Represents an identifier for a callable (function or method) that is deferred.
 */
sealed class GoDeferredCallableId : GoCallableId {

    /**
     * Represents a function or method identified by its name.
     * If the call is qualified (e.g., pkg.func), the [qualifier] field holds the textual representation of the qualifier.
     */
    data class Function(
        val name: String,
        val qualifier: String?,
        val cxtFileId: Int,
    ) : GoDeferredCallableId() {

        override fun resolve(project: Project, metricsCollector: GoDfaSolverMetricCollector): GoFunctionOrMethodDeclaration? =
            GoDfaOtlMetrics.inspectionSolverStageResolveTime.addAndMeasure {
                metricsCollector.countFunctionResolve()
                // Returns null when the file id no longer maps to a Go file; the call is still
                // counted and timed.
                getContextFile(project)?.let { file ->
                    resolve(file)
                }
            }

        /**
         * Gets the Go file associated with this deferred callable, if available.
         */
        private fun getContextFile(project: Project): GoFile? = cxtFileId.getGoFileById(project)

        private fun resolve(file: GoFile): GoFunctionOrMethodDeclaration? {
            // Rebuilds the call text as written: "name" alone, or "qualifier.name" when qualified,
            // so the qualifier resolves against the imports of the context file.
            val callExprString = if (qualifier == null) name else "$qualifier.$name"
            val callExpr = GoElementFactory.createCallExpression(file.project, callExprString, emptyList())
            // Without a GoFile the resolve flags below cannot be attached, so resolution stops
            // with a warning.
            val factoryFile = callExpr.containingFile as? GoFile ?: run {
                warnResolveIssue("Factory file is null")
                return null
            }
            // The synthetic call lives in a factory file with no declarations of its own, so the
            // substitution context and originalFile point resolution back at the real file.
            callExpr.containingFile.putUserData(GoReferenceBase.SUBSTITUTION_CONTEXT, file)
            factoryFile.originalFile = file
            // Marks the factory file so reference resolution can tell this lookup comes from the
            // DFA solver.
            factoryFile.putUserData(GoReferenceBase.RESOLVE_FROM_DFA, true)

            val state = createResolveState(callExpr, file)
            val resolveResult = GoInspectionUtil.resolveCall(callExpr, state)
                ?: run {
                    warnResolveIssue("Cannot resolve function or method declaration for deferred call")
                    return null
                }
            // A call can resolve to something other than a function or method declaration; such
            // results give null without a warning.
            return resolveResult as? GoFunctionOrMethodDeclaration
        }

        override fun toString(): String {
            return when {
                qualifier == null -> name
                else -> "$qualifier.$name"
            }
        }
    }

    /**
     * Represents a deferred method or function call, identified by its call expression range,
     * enclosing declaration range, and context file ID.
     *
     * @property callRelativeRange The range of the call expression relative to its enclosing declaration.
     * @property enclosingDeclarationRange The range of the enclosing declaration (function or method) in which the call occurs.
     * @property ctxFileId The ID of the file in which the call occurs.
     * @property debugName An optional name for debugging or identification purposes.
     */
    data class Deferred(
        val callRelativeRange: TextRange,
        val enclosingDeclarationRange: TextRange,
        val ctxFileId: Int,
        val debugName: String? = null,
    ) : GoDeferredCallableId() {

        override fun resolve(project: Project, metricsCollector: GoDfaSolverMetricCollector): GoFunctionOrMethodDeclaration? =
            GoDfaOtlMetrics.inspectionSolverStageResolveTime.addAndMeasure {
                metricsCollector.countMethodResolve()
                // Same as in Function: a missing file gives null after counting and timing.
                getContextFile(project)?.let { file ->
                    resolve(file)
                }
            }

        /**
         * Gets the Go file associated with this deferred callable, if available.
         */
        private fun getContextFile(project: Project): GoFile? = ctxFileId.getGoFileById(project)

        /**
         * debugName is optional, so ids built without it all print the same text.
         */
        override fun toString(): String = debugName ?: "UNKNOWN"

        private fun resolve(file: GoFile): GoFunctionOrMethodDeclaration? {
            val project = file.project
            // Uses the last committed document text, so enclosingDeclarationRange must match
            // committed offsets; uncommitted edits could make the slice cover the wrong text.
            val sourceDeclarationText = getText(file, enclosingDeclarationRange)

            // The enclosing declaration is rebuilt from its source text in a separate file rather
            // than used in place, so the call has to be located again inside that copy.
            val (enclosingFuncDecl, declRange) = createFunctionOrMethodDeclarationAndRange(
                project,
                sourceDeclarationText,
                file.virtualFile,
                file,
                file,
            ) ?: run {
                warnResolveIssue("Cannot create function or method declaration for deferred call")
                return null
            }

            // Offsets shift from the source file into the copied declaration: with the declaration
            // at 40 in its new file and callRelativeRange 12..30, the call is sought at 52..70.
            val callExprRange = TextRange(
                declRange.startOffset + callRelativeRange.startOffset,
                declRange.startOffset + callRelativeRange.endOffset,
            )
            // Only a GoCallExpr spanning exactly this range is accepted; any other element there
            // counts as a failed lookup.
            val callExpr = PsiTreeUtil.findElementOfClassAtRange(
                enclosingFuncDecl.containingFile, callExprRange.startOffset, callExprRange.endOffset, GoCallExpr::class.java
            ) ?: run {
                warnResolveIssue("Cannot find call expression for deferred call")
                return null
            }

            // Only the resolve flag is set here; the copy was created with the real file as
            // context.
            callExpr.containingFile.putUserData(GoReferenceBase.RESOLVE_FROM_DFA, true)

            val state = createResolveState(callExpr, file)
            val resolveResult = GoInspectionUtil.resolveCall(callExpr, state)
                ?: run {
                    warnResolveIssue("Cannot resolve call expression for deferred call")
                    return null
                }

            // Non-declaration results give null here as well.
            return resolveResult as? GoFunctionOrMethodDeclaration
        }

        private fun getText(file: GoFile, range: TextRange): String {
            val project = file.project

            // TODO: use .getText(start, end)
            return PsiDocumentManager.getInstance(project).getLastCommittedText(file.fileDocument).subSequence(
                range.startOffset, range.endOffset
            ).toString()
        }
    }

}
