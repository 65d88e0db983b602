package com.selradex.dfa.symbolicExecution.solver

import com.selradex.dfa.symbolicExecution.summaries.GoConstantValue
import com.selradex.dfa.symbolicExecution.summaries.GoDependencyValue
import com.selradex.dfa.symbolicExecution.summaries.id.GoCallableId
import com.selradex.dfa.symbolicExecution.trace.LocalPath

/**
 * What one solver task looks for: a final value (terminal) or a value still to be reduced
 * through a parameter or a call (non-terminal), in a value domain.
 */
sealed class SolverTarget {
    abstract val domain: GoValueDomain

    data class Terminal(val value: GoConstantValue, override val domain: GoValueDomain) : SolverTarget()

    sealed class NonTerminal : SolverTarget()

    data class Parameter(val value: GoDependencyValue.Parameter, override val domain: GoValueDomain) : NonTerminal()

    data class Call(val value: GoDependencyValue.Call, override val domain: GoValueDomain) : NonTerminal()
}

/**
 * One step of the solver: a target found in the function [functionId] along [localPath]; the
 * parent task is the one it was reduced from, so the chain of parents is the trace of a value
 * through calls.
 */
class SolverTask<out T> private constructor(
    val target: T,
    val functionId: GoCallableId,
    val localPath: LocalPath,
    val parent: SolverTask<*>?,
) {
    /** How many tasks lead to this one. */
    val depth: Int = (parent?.depth ?: -1) + 1

    fun <R> replaceTarget(newTarget: R): SolverTask<R> = SolverTask(newTarget, functionId, localPath, parent)

    /** The tasks from the first one down to this one. */
    fun trace(): List<SolverTask<*>> = generateSequence<SolverTask<*>>(this) { it.parent }.toList().asReversed()

    override fun toString(): String = "$target in $functionId"

    companion object {
        fun <T> create(target: T, functionId: GoCallableId, localPath: LocalPath, parentTask: SolverTask<*>?): SolverTask<T> =
            SolverTask(target, functionId, localPath, parentTask)
    }
}

class TaskList<T, N>(
    val terminalTasks: List<SolverTask<T>>,
    val nonTerminalTasks: List<SolverTask<N>>,
) {
    companion object {
        fun <T, N> empty(): TaskList<T, N> = TaskList(emptyList(), emptyList())
    }
}

class TaskListBuilder<T, N> {
    private val terminalTasks = mutableListOf<SolverTask<T>>()
    private val nonTerminalTasks = mutableListOf<SolverTask<N>>()

    fun addTerminalTask(task: SolverTask<T>): TaskListBuilder<T, N> = apply { terminalTasks += task }

    fun addAll(tasks: TaskList<T, N>): TaskListBuilder<T, N> = apply {
        terminalTasks += tasks.terminalTasks
        nonTerminalTasks += tasks.nonTerminalTasks
    }

    fun build(): TaskList<T, N> = TaskList(terminalTasks.toList(), nonTerminalTasks.toList())
}

/**
 * The terminal tasks a solver run reached, and the non-terminal tasks it left unsolved because a
 * limit was hit.
 */
class SolverResult<T, N>(
    val terminalTasks: List<SolverTask<T>>,
    val unsolvedTasks: List<SolverTask<N>>,
)

/**
 * The values reached in [domain], each as the task that found it; an unsolved task adds the
 * domain's unknown value, since it could still give anything.
 */
fun SolverResult<SolverTarget.Terminal, out SolverTarget.NonTerminal>.getInferredValues(domain: GoValueDomain): List<SolverTask<GoConstantValue>> =
    terminalTasks.filter { it.target.domain == domain }.map { it.replaceTarget(it.target.value) } +
            unsolvedTasks.filter { it.target.domain == domain }.map { it.replaceTarget(domain.makeUnknownValue()) }

fun getInferredConstants(result: SolverResult<SolverTarget.Terminal, out SolverTarget.NonTerminal>, domain: GoValueDomain): Set<GoConstantValue> =
    result.getInferredValues(domain).mapTo(LinkedHashSet()) { it.target }
