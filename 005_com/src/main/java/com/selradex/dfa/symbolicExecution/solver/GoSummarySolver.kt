/*
 * Works out which constant values a Go value summary can take by turning it into solver tasks and
 * letting the inherited inference loop expand them. Local constants become terminal tasks right
 * away. Dependencies become non-terminal tasks, which divideTask expands. A parameter becomes an
 * unknown value. A call is resolved to its declaration and replaced by the return tuples of the
 * callee's summary. Restrictions that a call site puts on its other return values are checked by a
 * nested inference through checkRestriction, which decides whether each tuple is kept, dropped or
 * made unknown. Each public entry point makes its own logger and differs in its domain, its stop
 * predicate and how it reads the result.
 */
package com.selradex.dfa.symbolicExecution.solver

import com.selradex.dfa.GoSolverConfig
import com.selradex.dfa.symbolicExecution.common.NestedLoggerWrapper
import com.selradex.dfa.symbolicExecution.common.zip3
import com.selradex.dfa.symbolicExecution.metrics.GoDfaSolverMetricCollector
import com.selradex.dfa.symbolicExecution.metrics.GoDfaSolverMetricCollectorDummy
import com.selradex.dfa.symbolicExecution.summaries.GoConstantValue
import com.selradex.dfa.symbolicExecution.summaries.GoDependencyValue
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummary
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummaryProvider
import com.selradex.dfa.symbolicExecution.summaries.GoNilnessValue
import com.selradex.dfa.symbolicExecution.summaries.GoValueRestriction
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummary
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummaryTuple
import com.selradex.dfa.symbolicExecution.summaries.id.GoCallableId
import com.selradex.dfa.symbolicExecution.summaries.id.GoResolvedCallableId
import com.selradex.dfa.symbolicExecution.trace.orEmpty
import com.selradex.dfa.symbolicExecution.trace.LocalPath
import com.selradex.dfaApi.GoNilability
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

/**
 * Solver over function summaries: summaryProvider supplies callee summaries, while project and
 * metricsCollector are handed to callable-id resolution in divideTask; metrics go to a no-op
 * collector unless one is given.
 */
class GoSummarySolver(val summaryProvider: GoFunctionSummaryProvider,
                      project: Project,
                      config: GoSolverConfig,
                      val metricsCollector: GoDfaSolverMetricCollector = GoDfaSolverMetricCollectorDummy()
) : GoSummarySolverBase<SolverTarget.Terminal, SolverTarget.NonTerminal>(project, config) {
    companion object {
        val LOG = Logger.getInstance(GoSummarySolver::class.java)
    }

    /**
     * Stops early once a value is Nilable or ranks above the target in semanticOrder, because the
     * merged result can then no longer equal the target; for target NotNil (0), finding Unknown
     * (1) already stops.
     */
    fun checkNilability(source: GoValueSummary, target: GoNilability, entryFunction: GoCallableId? = null): Boolean {
        val logger = NestedLoggerWrapper(LOG)
        val inferenceResult = inferImpl(source, GoValueDomain.Nilness, logger, entryFunction) {
            val nilability = it.toGoNilability()
            nilability == GoNilability.Nilable || (nilability.semanticOrder > target.semanticOrder)
        }
        val inferredConstants = getInferredConstants(inferenceResult, GoValueDomain.Nilness)
        // The match must be exact, so a result ranked below the target (NotNil when Unknown was
        // asked for) also gives false.
        return inferredConstants.toGoNilability() == target
    }

    fun inferNilability(source: GoValueSummary, entryFunction: GoCallableId? = null): GoNilability {
        val logger = NestedLoggerWrapper(LOG)
        val inferenceResult = inferImpl(source, GoValueDomain.Nilness, logger, entryFunction, terminateInference = GoSummarySolverInferNilabilityInferenceResultClosure)
        val inferredConstants = getInferredConstants(inferenceResult, GoValueDomain.Nilness)
        return inferredConstants.toGoNilability()
    }

    /**
     * Returns the first inferred task whose constant passes the predicate, or null when none does;
     * the same predicate is also handed on to stop inference.
     */
    fun find(source: GoValueSummary, entryFunction: GoCallableId?, domain: GoValueDomain, predicate: (GoConstantValue) -> Boolean): SolverTask<GoConstantValue>? {
        val logger = NestedLoggerWrapper(LOG)
        val inferenceResult = inferImpl(source, domain, logger, entryFunction, terminateInference = GoSummarySolverFindInferenceResultClosure(predicate))
        return inferenceResult.getInferredValues(domain).firstOrNull { predicate(it.target) }
    }

    fun infer(source: GoValueSummary, domain: GoValueDomain, entryFunction: GoCallableId? = null): Set<GoConstantValue> {
        val logger = NestedLoggerWrapper(LOG)
        val inferenceResult = inferImpl(source, domain, logger, entryFunction, terminateInference = GoSummarySolverInferInferenceResultClosure)
        return getInferredConstants(inferenceResult, domain)
    }

    /**
     * Gives one list per return tuple, with one set of constants per return position.
     */
    fun infer(summary: GoFunctionSummary, id: GoCallableId? = null): Set<List<Set<GoConstantValue>>> {
        return when (summary.returnArity) {
            // With one return value, the first values of all tuples are merged and inferred once,
            // so the result is a single one-element list.
            1 -> {
                val returnValue = merge(summary.signature.returnValues.map { it.first() })
                val returnDomain = summary.returnDomains[0]
                val result = infer(returnValue, returnDomain, id)
                setOf(listOf(result))
            }
            else -> summary.signature.returnValues
                .map { tuple ->
                    tuple
                        .zip(summary.returnDomains)
                        .map { (value, domain) -> infer(value, domain, id) }
                }
                .toSet()
        }
    }

    /**
     * A null entryFunction becomes GoResolvedCallableId.INVALID; parentTask is set only by
     * checkRestriction, so that nested tasks hang under the task being checked.
     */
    private fun inferImpl(
        source: GoValueSummary,
        domain: GoValueDomain,
        logger: NestedLoggerWrapper,
        entryFunction: GoCallableId?,
        parentTask: SolverTask<*>? = null,
        terminateInference: (GoConstantValue) -> Boolean
    ): SolverResult<SolverTarget.Terminal, SolverTarget.NonTerminal> {
        val id = entryFunction ?: GoResolvedCallableId.INVALID
        val tasks = makeSubTasks(source, id, domain, parentTask)
        return inferImpl(tasks, logger, GoSummarySolverInferImplClosure(terminateInference))
    }

    /**
     * Keeps the task but turns it into a terminal unknown value of the same domain, with no
     * non-terminal tasks, so expansion stops here.
     */
    private fun reduceToUnknown(task: SolverTask<SolverTarget.NonTerminal>): TaskList<SolverTarget.Terminal, SolverTarget.NonTerminal> {
        val target = task.target
        val unknownValue = target.domain.makeUnknownValue()
        val newTask = task.replaceTarget(SolverTarget.Terminal(unknownValue, target.domain))
        return TaskList(listOf(newTask), emptyList())
    }

    override fun divideTask(
        task: SolverTask<SolverTarget.NonTerminal>,
        logger: NestedLoggerWrapper
    ): TaskList<SolverTarget.Terminal, SolverTarget.NonTerminal> {
        val target = task.target
        // The Unsupported domain is handled before any call resolution, so such tasks never reach
        // the summary provider.
        if (target.domain == GoValueDomain.Unsupported)
            return TaskListBuilder<SolverTarget.Terminal, SolverTarget.NonTerminal>()
                .addTerminalTask(
                    task.replaceTarget(makeUnsupportedTarget())
                )
                .build()
        return when (target) {
            is SolverTarget.Parameter -> reduceToUnknown(task)
            is SolverTarget.Call -> {
                val call = target.value
                val callId = call.id
                val resolvedDecl = callId.resolve(project, metricsCollector)
                // Calls fall back to unknown in three cases: the id cannot be resolved, there is
                // no summary, or the call site and the summary disagree on the number of return
                // values.
                if (resolvedDecl == null) {
                    logger.debug(GoSummarySolverDivideTaskClosure(callId))
                    reduceToUnknown(task)
                } else {
                    val callSummary = summaryProvider.getSummary(resolvedDecl)
                    if (callSummary == null) {
                        logger.debug(GoSummarySolverDivideTaskClosure2(call))
                        reduceToUnknown(task)
                    } else if (call.returnArity != callSummary.returnArity) {
                        logger.debug(GoSummarySolverDivideTaskClosure3)
                        reduceToUnknown(task)
                    } else {
                        logger.debug(GoSummarySolverDivideTaskClosure4(callId, callSummary))
                        val taskBuilder = TaskListBuilder<SolverTarget.Terminal, SolverTarget.NonTerminal>()
                        // Each return tuple of the callee is reduced separately and all resulting
                        // tasks are combined, so a function with several return statements
                        // contributes the union of their values.
                        callSummary.signature.returnValues.forEach {
                            val tasks = reduceReturnTuple(callId, it, callSummary.returnDomains, call.returnValueRestrictions, call.returnIndex, task, logger)
                            taskBuilder.addAll(tasks)
                        }
                        taskBuilder.build()
                    }
                }
            }
        }
    }

    /**
     * Terminal tasks in the Unsupported domain are rewritten to the Unsupported constant.
     */
    override fun finishTerminalTask(task: SolverTask<SolverTarget.Terminal>): SolverTask<SolverTarget.Terminal> {
        return if (task.target.domain == GoValueDomain.Unsupported)
            task.replaceTarget(makeUnsupportedTarget())
        else task
    }

    private fun makeUnsupportedTarget(): SolverTarget.Terminal {
        return SolverTarget.Terminal(GoConstantValue.Unsupported, GoValueDomain.Unsupported)
    }

    /**
     * Turns one callee return tuple into tasks for the value at retIdx, as seen from a call site
     * that carries a restriction for every return position.
     */
    private fun reduceReturnTuple(
        callId: GoCallableId,
        retTuple: GoValueSummaryTuple,
        retDomains: List<GoValueDomain>,
        retRestrictions: List<GoValueRestriction>,
        retIdx: Int,
        parentTask: SolverTask<*>?,
        logger: NestedLoggerWrapper,
    ): TaskList<SolverTarget.Terminal, SolverTarget.NonTerminal> {

        // Tuple, domains and restrictions must line up position by position; these checks only run
        // when JVM assertions are enabled.
        assert(retTuple.size == retDomains.size)
        assert(retTuple.size == retRestrictions.size)

        assert(retIdx < retTuple.size)

        val terminalTasks = mutableListOf<SolverTask<SolverTarget.Terminal>>()
        val nonTerminalTasks = mutableListOf<SolverTask<SolverTarget.NonTerminal>>()

        val targetValue = retTuple[retIdx]
        val targetDomain = retDomains[retIdx]
        val targetRestriction = retRestrictions[retIdx]
        // If the wanted position itself has an unknown restriction, the tuple yields unknown
        // without being inspected.
        if (targetRestriction == GoValueRestriction.UNKNOWN) {
            return TaskList(listOf(makeUnknownTask(callId, parentTask, targetDomain)), emptyList())
        }

        logger.debug(GoSummarySolverReduceReturnTupleClosure(retTuple, retIdx, retRestrictions, retDomains))

        val returnValues = zip3(retTuple, retDomains, retRestrictions)
            .mapIndexed { idx, it -> ReturnValue(it.first, it.second, it.third, idx) }
        // Only the other positions are checked; the target position's own restriction is not
        // applied to its value.
        val otherReturnValues = returnValues.filter { it.retIdx != retIdx }


        logger.debug(GoSummarySolverReduceReturnTupleClosure2)
        // Example: restrictions [NOT_RESTRICTED, IS_NIL] with retIdx 0, and a tuple whose second
        // value infers only NOT_NIL. The check is UNSATISFIABLE, so the tuple cannot be the one
        // taken and contributes nothing.
        val status = logger.withIndent { checkRestrictions(otherReturnValues, callId, logger, parentTask) }
        logger.debug(GoSummarySolverReduceReturnTupleClosure3(status))
        when (status) {
            RestrictionStatus.UNSATISFIABLE -> return TaskList.empty()
            RestrictionStatus.UNKNOWN -> return TaskList(listOf(makeUnknownTask(callId, parentTask, targetDomain)), emptyList())
            RestrictionStatus.SATISFIABLE -> {}
        }


        // Constants in the tuple become terminal tasks tagged with the callee id and their own
        // local path.
        targetValue.local.forEach {
            val terminalTask = SolverTask.create(SolverTarget.Terminal(it, targetDomain), callId, it.localPath.orEmpty(), parentTask)
            terminalTasks.add(terminalTask)
        }

        targetValue.dependencies.forEach { dep ->
            when (dep) {
                is GoDependencyValue.Parameter -> terminalTasks.add(makeUnknownTask(callId, parentTask, targetDomain))
                is GoDependencyValue.Call -> {
                    val targetCall = dep
                    val targetCallRestrictions = targetCall.returnValueRestrictions
                    // When the same inner call also feeds another position of this tuple, the
                    // outer restrictions on those positions must be pushed into that inner call.
                    if (isDependent(targetCall, otherReturnValues)) {
                        logger.debug(GoSummarySolverReduceReturnTupleClosure4(targetCall))
                        // For each position of the tuple, takes the first dependency matching the
                        // inner call's identity and pairs it with the outer restriction and domain
                        // of that position.
                        val dependentCalls = returnValues
                            .mapNotNull {
                                val call = it.value.dependencies
                                    .filterIsInstance<GoDependencyValue.Call>()
                                    .firstOrNull { call -> call.callId() == targetCall.callId() }
                                if (call != null) ReturnValue(call, it.domain, it.restriction, it.retIdx)
                                else null
                            }
                        logger.debug(GoSummarySolverReduceReturnTupleClosure5(dependentCalls))
                        // Merging is only tried when the inner call has no restriction yet on any
                        // affected index; otherwise the branch gives unknown and logs a warning.
                        val callsAreNotRestricted = dependentCalls.all { call -> targetCallRestrictions[call.value.returnIndex] == GoValueRestriction.NOT_RESTRICTED }
                        if (callsAreNotRestricted) {
                            // Example: inner restrictions [NOT_RESTRICTED, NOT_RESTRICTED], and
                            // the outer position restricted IS_NIL maps to inner index 1, giving
                            // [NOT_RESTRICTED, IS_NIL]. If two positions map to the same index,
                            // associate keeps the last one.
                            val updatedCallRestrictions: Map<Int, GoValueRestriction> = dependentCalls.associate { it.value.returnIndex to it.restriction }
                            val newCallRestrictions = targetCallRestrictions.mapIndexed { idx, old -> updatedCallRestrictions[idx] ?: old }
                            logger.debug(GoSummarySolverReduceReturnTupleClosure6(newCallRestrictions))
                            // The new call keeps id, range and returnIndex, but its callId differs
                            // from the original because restrictions are part of that identity.
                            val newCallTarget = SolverTarget.Call(
                                GoDependencyValue.Call(
                                    targetCall.id,
                                    targetCall.range,
                                    targetCall.returnIndex,
                                    newCallRestrictions
                                ), targetDomain
                            )
                            val nonTerminalTask = SolverTask.create(newCallTarget, callId, targetCall.localPath.orEmpty(), parentTask)
                            nonTerminalTasks.add(nonTerminalTask)
                        } else {
                            logger.warn(GoSummarySolverReduceReturnTupleClosure7(targetCall))
                            terminalTasks.add(makeUnknownTask(callId, parentTask, targetDomain))
                        }
                    } else {
                        // A call not shared with other positions is expanded unchanged.
                        val callTarget = SolverTarget.Call(targetCall, targetDomain)
                        val nonTerminalTask = SolverTask.create(callTarget, callId, targetCall.localPath.orEmpty(), parentTask)
                        nonTerminalTasks.add(nonTerminalTask)
                    }
                }
            }
        }

        return TaskList(terminalTasks, nonTerminalTasks)
    }

    /**
     * Unknown tasks carry an empty local path, since they stand for no specific location.
     */
    private fun makeUnknownTask(functionId: GoCallableId, parentTask: SolverTask<*>?, domain: GoValueDomain): SolverTask<SolverTarget.Terminal> {
        val unknownTarget = SolverTarget.Terminal(domain.makeUnknownValue(), domain)
        return SolverTask.create(unknownTarget, functionId, LocalPath.empty(), parentTask)
    }

    // Identity of a call site, used to match the same call across different return values
    fun GoDependencyValue.Call.callId(): Any {
        return Triple(this.id, this.range, this.returnValueRestrictions)
    }

    // True if any of the other return values depends on the same call as the target
    private fun isDependent(target: GoDependencyValue.Call, otherRetValues: Collection<ReturnValue<GoValueSummary>>): Boolean {
        return otherRetValues.any { retValue ->
            retValue.value.dependencies
                .filterIsInstance<GoDependencyValue.Call>()
                .map { it.callId() }.contains(target.callId())
        }
    }

    private enum class RestrictionStatus {
        SATISFIABLE, UNSATISFIABLE, UNKNOWN
    }

    /**
     * Generic, so that it holds either a whole value summary or a single dependency call; retIdx
     * is the position in the return tuple.
     */
    private data class ReturnValue<T>(val value: T, val domain: GoValueDomain, val restriction: GoValueRestriction, val retIdx: Int)

    /**
     * Stops at the first position that is not SATISFIABLE; an empty collection (a single return
     * value) is SATISFIABLE.
     */
    private fun checkRestrictions(otherReturnValues: Collection<ReturnValue<GoValueSummary>>,
                                  functionId: GoCallableId,
                                  logger: NestedLoggerWrapper,
                                  parentTask: SolverTask<*>?): RestrictionStatus {
        otherReturnValues.forEach { (returnValue, domain, restriction, idx) ->
            logger.debug(GoSummarySolverCheckRestrictionsClosure(restriction, idx, returnValue))
            val status = logger.withIndent { checkRestriction(returnValue, restriction, domain, logger, functionId, parentTask) }
            logger.debug(GoSummarySolverCheckRestrictionsClosure2(status, restriction, idx, returnValue))
            when (status) {
                RestrictionStatus.UNSATISFIABLE -> return RestrictionStatus.UNSATISFIABLE
                RestrictionStatus.UNKNOWN -> return RestrictionStatus.UNKNOWN
                RestrictionStatus.SATISFIABLE -> {}
            }
        }
        return RestrictionStatus.SATISFIABLE
    }

    private fun checkRestriction(value: GoValueSummary,
                                 restriction: GoValueRestriction,
                                 domain: GoValueDomain,
                                 logger: NestedLoggerWrapper,
                                 functionId: GoCallableId,
                                 parentTask: SolverTask<*>?
    ): RestrictionStatus {

        // NOT_RESTRICTED and UNKNOWN return before any inference; the other restrictions become
        // the constant that must be reachable.
        val target = when (restriction) {
            GoValueRestriction.NOT_RESTRICTED -> return RestrictionStatus.SATISFIABLE
            GoValueRestriction.UNKNOWN -> return RestrictionStatus.UNKNOWN

            GoValueRestriction.IS_NIL -> GoConstantValue.Nilness(GoNilnessValue.NIL)
            GoValueRestriction.IS_NOT_NIL -> GoConstantValue.Nilness(GoNilnessValue.NOT_NIL)

            GoValueRestriction.IS_TRUE -> GoConstantValue.Bool(true)
            GoValueRestriction.IS_FALSE -> GoConstantValue.Bool(false)
        }

        // Checked after the restriction mapping, so an unrestricted value in an unsupported domain
        // still counts as satisfiable.
        if (domain == GoValueDomain.Unsupported) {
            return RestrictionStatus.UNKNOWN
        }

        // Nested inference runs under parentTask and stops according to the target constant.
        val inferenceResult = inferImpl(value, domain, logger, functionId, parentTask, GoSummarySolverCheckRestrictionInferenceResultClosure(target))

        val inferredConstants = getInferredConstants(inferenceResult, domain)
        // Order matters: the target being present wins over unknowns, so {NIL, Unknown} with
        // IS_NIL is SATISFIABLE, {NOT_NIL} is UNSATISFIABLE, and an empty set is UNKNOWN.
        return when {
            inferredConstants.isEmpty() -> RestrictionStatus.UNKNOWN
            target in inferredConstants -> RestrictionStatus.SATISFIABLE
            GoConstantValue.Unsupported in inferredConstants -> RestrictionStatus.UNKNOWN
            GoConstantValue.Unknown in inferredConstants -> RestrictionStatus.UNKNOWN
            else -> RestrictionStatus.UNSATISFIABLE
        }
    }

    /**
     * Builds the initial tasks. Unlike reduceReturnTuple, parameters become non-terminal Parameter
     * targets here, which divideTask later reduces to unknown.
     */
    private fun makeSubTasks(vs: GoValueSummary, functionId: GoCallableId, domain: GoValueDomain, parentTask: SolverTask<*>?): TaskList<SolverTarget.Terminal, SolverTarget.NonTerminal> {
        val terminalTasks = mutableListOf<SolverTask<SolverTarget.Terminal>>()
        val nonTerminalTasks = mutableListOf<SolverTask<SolverTarget.NonTerminal>>()

        vs.local.forEach {
            val terminal = SolverTarget.Terminal(it, domain)
            val task = SolverTask.create(terminal, functionId, it.localPath ?: LocalPath.empty(), parentTask)
            terminalTasks.add(task)
        }

        vs.dependencies.forEach {
            val task = when (it) {
                is GoDependencyValue.Call -> SolverTarget.Call(it, domain)
                is GoDependencyValue.Parameter -> SolverTarget.Parameter(it, domain)
            }
            val subTask = SolverTask.create(task, functionId, it.localPath ?: LocalPath.empty(), parentTask)
            nonTerminalTasks.add(subTask)
        }

        return TaskList(terminalTasks, nonTerminalTasks)
    }

    /**
     * Ranks NotNil (0) below Unknown (1) below Nilable (2); checkNilability uses it to stop once a
     * found value outranks the target.
     */
    val GoNilability.semanticOrder: Int
        get() = when (this) {
            GoNilability.Nilable -> 2
            GoNilability.Unknown -> 1
            GoNilability.NotNil -> 0
        }
}
