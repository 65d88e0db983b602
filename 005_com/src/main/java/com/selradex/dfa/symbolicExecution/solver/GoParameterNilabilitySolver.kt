package com.selradex.dfa.symbolicExecution.solver

import com.selradex.dfa.GoSolverConfig
import com.selradex.dfa.symbolicExecution.metrics.GoDfaSolverMetricCollector
import com.selradex.dfa.symbolicExecution.metrics.GoDfaSolverMetricCollectorDummy
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummary
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummaryProvider
import com.selradex.dfa.symbolicExecution.summaries.id.GoCallableId
import com.selradex.dfaApi.GoNilability
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project

/**
 * Whether a function needs a parameter not to be nil: it dereferences the parameter unchecked, or
 * hands it on unchecked to a function that needs it not to be nil, up to the configured depth.
 */
class GoParameterNilabilitySolver(
    val summaryProvider: GoFunctionSummaryProvider,
    val project: Project,
    val config: GoSolverConfig,
    val metricsCollector: GoDfaSolverMetricCollector = GoDfaSolverMetricCollectorDummy(),
) {
    /** NotNil when the parameter must not be nil, else Unknown. */
    fun inferNilability(summary: GoFunctionSummary, functionId: GoCallableId, parameterIndex: Int): GoNilability =
        if (requiresNotNil(summary, parameterIndex, 0, mutableSetOf(functionId to parameterIndex))) GoNilability.NotNil else GoNilability.Unknown

    private fun requiresNotNil(summary: GoFunctionSummary, parameterIndex: Int, depth: Int, visited: MutableSet<Pair<GoCallableId, Int>>): Boolean {
        if (parameterIndex in summary.signature.dereferencedParameters) return true
        if (depth >= config.maxDepth) return false
        for (pass in summary.signature.parameterPasses) {
            if (pass.parameterIndex != parameterIndex || !visited.add(pass.callee to pass.argumentIndex)) continue
            ProgressManager.checkCanceled()
            val callee = pass.callee.resolve(project, metricsCollector) ?: continue
            val calleeSummary = summaryProvider.getSummary(callee) ?: continue
            if (requiresNotNil(calleeSummary, pass.argumentIndex, depth + 1, visited)) return true
        }
        return false
    }
}
