package com.selradex.dfa.symbolicExecution.trace

import com.intellij.openapi.util.TextRange

/**
 * One step of how a value travels inside one function, in the order the steps happen.
 */
sealed class LocalStep {
    abstract val range: TextRange?

    /** The value enters the function as the parameter of the given name. */
    data class ParameterSource(val name: String, override val range: TextRange?) : LocalStep()

    /** The value is assigned to a variable at the given range. */
    data class Assignment(override val range: TextRange?) : LocalStep()

    /** The value is the result of the call at the given range. */
    data class CallResult(val callee: String, val returnIndex: Int, override val range: TextRange?) : LocalStep()

    /** The value is compared with nil at the given range, so it may be nil after it. */
    data class ComparisonWithNilConditionSource(override val range: TextRange?) : LocalStep()
}

/**
 * The steps a value took inside one function.
 */
class LocalPath private constructor(val steps: List<LocalStep>) {
    operator fun plus(step: LocalStep): LocalPath = LocalPath(steps + step)

    fun isEmpty(): Boolean = steps.isEmpty()

    override fun equals(other: Any?): Boolean = other is LocalPath && other.steps == steps
    override fun hashCode(): Int = steps.hashCode()
    override fun toString(): String = steps.joinToString(" -> ")

    companion object {
        private val EMPTY = LocalPath(emptyList())

        fun empty(): LocalPath = EMPTY

        fun of(vararg steps: LocalStep): LocalPath = LocalPath(steps.toList())
    }
}

fun LocalPath?.orEmpty(): LocalPath = this ?: LocalPath.empty()
