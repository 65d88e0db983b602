package com.selradex.dfa.symbolicExecution.summaries.id

import com.selradex.dfa.symbolicExecution.metrics.GoDfaSolverMetricCollector
import com.selradex.psi.GoFunctionOrMethodDeclaration
import com.selradex.psi.GoMethodDeclaration
import com.intellij.openapi.project.Project

/**
 * Names a function or method that a summary refers to, so the solver can find its declaration.
 */
interface GoCallableId {
    fun resolve(project: Project, metricsCollector: GoDfaSolverMetricCollector): GoFunctionOrMethodDeclaration?
}

/**
 * A callable whose declaration is already known.
 */
class GoResolvedCallableId private constructor(private val declaration: GoFunctionOrMethodDeclaration?) : GoCallableId {
    override fun resolve(project: Project, metricsCollector: GoDfaSolverMetricCollector): GoFunctionOrMethodDeclaration? =
        declaration?.takeIf { it.isValid }

    override fun equals(other: Any?): Boolean = other is GoResolvedCallableId && other.declaration == declaration
    override fun hashCode(): Int = declaration?.hashCode() ?: 0
    override fun toString(): String = declaration?.name ?: "INVALID"

    companion object {
        /** Stands for no callable: it resolves to nothing. */
        val INVALID = GoResolvedCallableId(null)

        fun of(declaration: GoFunctionOrMethodDeclaration) = GoResolvedCallableId(declaration)
    }
}

/**
 * The key of a function's summary among those of its file: its name, with the receiver type for a
 * method.
 */
data class GoPerFileFunctionSummaryId(val receiverType: String?, val name: String) {
    override fun toString(): String = if (receiverType == null) name else "($receiverType).$name"
}

fun GoFunctionOrMethodDeclaration.toGoFunctionSummaryId(): GoCallableId = GoResolvedCallableId.of(this)

fun GoFunctionOrMethodDeclaration.toGoPerFileFunctionSummaryId(): GoPerFileFunctionSummaryId? {
    val name = name ?: return null
    val receiverType = (this as? GoMethodDeclaration)?.receiverType?.text
    return GoPerFileFunctionSummaryId(receiverType, name)
}
