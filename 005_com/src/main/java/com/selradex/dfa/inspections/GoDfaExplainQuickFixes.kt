package com.selradex.dfa.inspections

import com.selradex.GoNotifications
import com.selradex.dfa.GoDfaConfig
import com.selradex.dfa.symbolicExecution.interpreter.inferDereferences
import com.selradex.dfa.symbolicExecution.interpreter.inferStaticCallArguments
import com.selradex.dfa.symbolicExecution.solver.GoSummarySolver
import com.selradex.dfa.symbolicExecution.solver.GoValueDomain
import com.selradex.dfa.symbolicExecution.solver.SolverTarget
import com.selradex.dfa.symbolicExecution.solver.SolverTask
import com.selradex.dfa.symbolicExecution.summaries.GoConstantValue
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummaryProvider
import com.selradex.dfa.symbolicExecution.summaries.GoNilnessValue
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummary
import com.selradex.dfa.symbolicExecution.summaries.id.toGoFunctionSummaryId
import com.selradex.dfa.translator.GoFunctionPsiToIrTranslator
import com.selradex.i18n.GoBundle
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.intellij.codeInspection.LocalQuickFix
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil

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

/** Shows the steps of the nil's path, from where it starts to the reported place, each with its line. */
private fun showTrace(project: Project, element: PsiElement, task: SolverTask<GoConstantValue>?) {
    val content = if (task == null) {
        GoBundle.message("go.dfa.explain.no.trace")
    } else {
        val document = PsiDocumentManager.getInstance(project).getDocument(element.containingFile)
        fun line(offset: Int): String = document?.let { (it.getLineNumber(offset) + 1).toString() } ?: "?"
        task.trace().joinToString("\n") { step ->
            val source = when (val target = step.target) {
                is SolverTarget.Call -> GoBundle.message("go.dfa.explain.step.call", target.value.id.toString())
                is SolverTarget.Parameter -> GoBundle.message("go.dfa.explain.step.parameter", target.value.index)
                else -> GoBundle.message("go.dfa.explain.step.value", step.target.toString())
            }
            val places = step.localPath.steps.mapNotNull { it.range }.joinToString { line(it.startOffset) }
            if (places.isEmpty()) source else GoBundle.message("go.dfa.explain.step.lines", source, places)
        }
    }
    GoNotifications.getGeneralGroup()
        .createNotification(GoBundle.message("go.dfa.explain.title"), content, NotificationType.INFORMATION)
        .notify(project)
}
