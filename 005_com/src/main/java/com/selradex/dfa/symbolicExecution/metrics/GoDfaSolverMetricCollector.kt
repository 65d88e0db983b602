package com.selradex.dfa.symbolicExecution.metrics

/**
 * Counts what one solver does: the calls it resolves and the tasks it processes.
 */
interface GoDfaSolverMetricCollector {
    fun countFunctionResolve()
    fun countMethodResolve()
}

/** Counts nothing. */
class GoDfaSolverMetricCollectorDummy : GoDfaSolverMetricCollector {
    override fun countFunctionResolve() {}
    override fun countMethodResolve() {}
}
