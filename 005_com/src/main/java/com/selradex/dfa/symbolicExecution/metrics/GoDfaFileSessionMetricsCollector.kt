package com.selradex.dfa.symbolicExecution.metrics

import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummary
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummaryProvider
import com.selradex.psi.GoFile
import com.selradex.psi.GoFunctionOrMethodDeclaration
import java.util.concurrent.atomic.AtomicInteger

/** Counts the calls one solver resolves. */
class GoDfaSolverMetricCollectorImpl : GoDfaSolverMetricCollector {
    val functionResolves = AtomicInteger()
    val methodResolves = AtomicInteger()

    override fun countFunctionResolve() {
        functionResolves.incrementAndGet()
    }

    override fun countMethodResolve() {
        methodResolves.incrementAndGet()
    }
}

/**
 * What the analysis of one file did: the solvers' resolves and the summaries asked for, of the
 * file's own functions and of others.
 */
class GoDfaFileSessionMetricsCollector {
    val returnNilabilityCollector = GoDfaSolverMetricCollectorImpl()
    val argumentNilabilityCollector = GoDfaSolverMetricCollectorImpl()
    val localSummaryRequests = AtomicInteger()
    val externalSummaryRequests = AtomicInteger()

    override fun toString(): String =
        "resolves: ${returnNilabilityCollector.functionResolves.get() + argumentNilabilityCollector.functionResolves.get()} functions, " +
                "${returnNilabilityCollector.methodResolves.get() + argumentNilabilityCollector.methodResolves.get()} methods; " +
                "summaries: ${localSummaryRequests.get()} local, ${externalSummaryRequests.get()} of other files"
}

/** Counts the summaries asked of the provider, by whether they are of [file]'s functions. */
class GoFunctionSummaryProviderMetricsWrapper(
    private val provider: GoFunctionSummaryProvider,
    private val collector: GoDfaFileSessionMetricsCollector,
    private val file: GoFile,
) : GoFunctionSummaryProvider {
    override fun getSummary(decl: GoFunctionOrMethodDeclaration): GoFunctionSummary? {
        val counter = if (decl.containingFile == file) collector.localSummaryRequests else collector.externalSummaryRequests
        counter.incrementAndGet()
        return provider.getSummary(decl)
    }
}
