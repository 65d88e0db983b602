/*
 * Wraps a list of Go value summaries as a list-delegating tuple whose text form leaves single
 * values unwrapped.
 */
package com.selradex.dfa.symbolicExecution.summaries

@JvmInline
value class GoValueSummaryTuple(
    val data: List<GoValueSummary>
) : List<GoValueSummary> by data {
    /**
     * A one-element tuple prints as its element alone, while an empty tuple prints as "()" and two
     * elements as "(a, b)".
     */
    override fun toString(): String = if (data.size == 1) {
        data.first().toString()
    } else {
        data.joinToString(prefix = "(", postfix = ")")
    }

    companion object {
        fun List<GoValueSummary>.toTuple() = GoValueSummaryTuple(this)
    }
}
