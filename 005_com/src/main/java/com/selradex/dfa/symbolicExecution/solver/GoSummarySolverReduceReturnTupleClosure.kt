/*
 * Lazy message supplier that builds the description of one return-tuple element, with its
 * restrictions and domains, only when it is invoked.
 */
package com.selradex.dfa.symbolicExecution.solver

import com.selradex.dfa.symbolicExecution.summaries.GoValueRestriction
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummaryTuple

internal class GoSummarySolverReduceReturnTupleClosure(
    private val retTuple: GoValueSummaryTuple,
    private val retIdx: Int,
    private val retRestrictions: List<GoValueRestriction>,
    private val retDomains: List<GoValueDomain>,
) : () -> String {
    override fun invoke(): String =
        "Process tuple: $retTuple[$retIdx], " +
                "restrictions=$retRestrictions, domains=$retDomains"
}
