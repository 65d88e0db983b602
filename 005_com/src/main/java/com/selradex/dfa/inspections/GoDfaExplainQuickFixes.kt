package com.selradex.dfa.inspections

import com.selradex.GoNotifications
import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.symbolicExecution.interpreter.inferDereferences
import com.selradex.dfa.symbolicExecution.interpreter.inferStaticCallArguments
import com.selradex.dfa.symbolicExecution.solver.GoSummarySolver
import com.selradex.dfa.symbolicExecution.solver.GoValueDomain
import com.selradex.dfa.symbolicExecution.solver.SolverTask
import com.selradex.dfa.symbolicExecution.summaries.GoConstantValue
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummaryProvider
import com.selradex.dfa.symbolicExecution.summaries.GoNilnessValue
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummary
import com.selradex.dfa.symbolicExecution.summaries.id.toGoFunctionSummaryId
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator
import com.selradex.dfa.ui.components.DfaTracePanel
import com.selradex.dfa.ui.descriptors.DfaTrace
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Explains a reported nil dereference: the path on which the dereferenced value is nil, through
 * the calls it comes from.
 */
class GoDfaExplainNilDereferenceQuickFix(private val element: PsiElement) : LocalQuickFix {
    override fun getFamilyName(): String = GoBundle.message("go.dfa.explain.nil.dereference.fix.name")

    override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
        val task = explain(element) { function, file, solver ->
            inferDereferences(function.ir, file, true)
                .filter { (_, _, location) -> location.offset1 == element.textRange.startOffset && location.offset2 == element.textRange.endOffset }
                .firstNotNullOfOrNull { (summary, _, _) -> solver.findNil(summary, function) }
        }
        showTrace(project, element, task)
    }
}

/**
 * Explains a reported nil argument: the path on which the argument [index] of the call is nil.
 */
class GoDfaExplainNilArgumentQuickFix(private val callExpr: GoCallExpr, private val index: Int) : LocalQuickFix {
    override fun getFamilyName(): String = GoBundle.message("go.dfa.explain.nil.argument.fix.name")

    override fun applyFix(project: Project, descriptor: ProblemDescriptor) {
        val task = explain(callExpr) { function, file, solver ->
            inferStaticCallArguments(function.ir, file, true)
                .entries.firstOrNull { (location, _) -> location.offset1 == callExpr.textRange.startOffset && location.offset2 == callExpr.textRange.endOffset }
                ?.value?.getOrNull(index)?.let { solver.findNil(it, function) }
        }
        showTrace(project, callExpr, task)
    }
}

private class AnalysedFunction(val declaration: GoFunctionOrMethodDeclaration, val ir: com.intellij.rml.dfa.ir.ast.IrFunctionDecl)

private fun GoSummarySolver.findNil(summary: GoValueSummary, function: AnalysedFunction): SolverTask<GoConstantValue>? =
    find(summary, function.declaration.toGoFunctionSummaryId(), GoValueDomain.Nilness) { it == GoConstantValue.Nilness(GoNilnessValue.NIL) }

private fun explain(
    element: PsiElement,
    find: (AnalysedFunction, GoFile, GoSummarySolver) -> SolverTask<GoConstantValue>?,
): SolverTask<GoConstantValue>? {
    val declaration = PsiTreeUtil.getParentOfType(element, GoFunctionOrMethodDeclaration::class.java) ?: return null
    val file = declaration.containingFile as? GoFile ?: return null
    val config = GoDfaConfig.global
    val ir = GoFunctionPsiToIrTranslator(config).translateAndPerformTransformStages(declaration) ?: return null
    val solver = GoSummarySolver(GoFunctionSummaryProvider.createProvider(file.project, file), file.project, config.returnNilabilitySolverConfig)
    return find(AnalysedFunction(declaration, ir), file, solver)
}

/**
 * Shows the nil's path, from where it starts to the reported place [sink], in the trace tab of the Problems tool window
 * (a tab a reported place, replaced when it is explained again); when no path gives nil any more, says so.
 */
internal fun showTrace(project: Project, sink: PsiElement, task: SolverTask<GoConstantValue>?) {
    if (task == null) {
        GoNotifications.getGeneralGroup()
            .createNotification(GoBundle.message("go.dfa.explain.title"), GoBundle.message("go.dfa.explain.no.trace"), NotificationType.INFORMATION)
            .notify(project)
        return
    }
    val trace = DfaTrace.create(project, task, sink)
    val sinkLocation = trace.locations.last()
    val problemId = "${sink.containingFile.name}:${sinkLocation.line}"
    maybeNilInspectionService(project).scope.launch {
        val panel = withContext(Dispatchers.EDT) { DfaTracePanel(project, listOf(trace)) }
        GoDfaProblemsView.showPanel(project, problemId, panel)
    }
}
