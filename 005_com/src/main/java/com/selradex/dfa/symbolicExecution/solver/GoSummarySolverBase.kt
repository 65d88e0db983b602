package com.selradex.dfa.symbolicExecution.solver

import com.selradex.dfa.GoSolverConfig
import com.selradex.dfa.symbolicExecution.common.NestedLoggerWrapper
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummary
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project

/**
 * A worklist solver: non-terminal tasks are divided into new tasks until only terminal ones are
 * left. A non-terminal target met a second time is not divided again (its values are already
 * being collected), so recursion through summaries ends. Tasks deeper than the configured depth,
 * or past the configured number of tasks, stay unsolved.
 */
abstract class GoSummarySolverBase<T, N>(val project: Project, val config: GoSolverConfig) {

    abstract fun divideTask(task: SolverTask<N>, logger: NestedLoggerWrapper): TaskList<T, N>

    abstract fun finishTerminalTask(task: SolverTask<T>): SolverTask<T>

    /**
     * Solves the tasks; stops as soon as [terminateInference] holds for a finished terminal task.
     */
    protected fun inferImpl(
        tasks: TaskList<T, N>,
        logger: NestedLoggerWrapper,
        terminateInference: (SolverTask<T>) -> Boolean,
    ): SolverResult<T, N> {
        val terminals = mutableListOf<SolverTask<T>>()
        val unsolved = mutableListOf<SolverTask<N>>()
        val queue = ArrayDeque<SolverTask<N>>()
        val seen = HashSet<N>()
        var processed = 0

        fun finish(terminalTasks: List<SolverTask<T>>): Boolean {
            for (task in terminalTasks) {
                val finished = finishTerminalTask(task)
                terminals += finished
                if (terminateInference(finished)) return true
            }
            return false
        }

        if (finish(tasks.terminalTasks)) return SolverResult(terminals, unsolved)
        queue.addAll(tasks.nonTerminalTasks)
        while (queue.isNotEmpty()) {
            val task = queue.removeFirst()
            if (!seen.add(task.target)) continue
            if (task.depth > config.maxDepth || processed >= config.maxTasks) {
                logger.debug { "Limit reached, unsolved: $task" }
                unsolved += task
                continue
            }
            processed++
            ProgressManager.checkCanceled()
            val subTasks = logger.withIndent { divideTask(task, logger) }
            if (finish(subTasks.terminalTasks)) break
            queue.addAll(subTasks.nonTerminalTasks)
        }
        return SolverResult(terminals, unsolved)
    }

    /** One summary holding every value of the given ones. */
    protected fun merge(values: List<GoValueSummary>): GoValueSummary = values.fold(GoValueSummary.EMPTY, GoValueSummary::plus)
}
