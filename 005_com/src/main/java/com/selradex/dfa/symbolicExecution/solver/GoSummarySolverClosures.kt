package com.selradex.dfa.symbolicExecution.solver

import com.selradex.dfa.symbolicExecution.summaries.GoConstantValue
import com.selradex.dfa.symbolicExecution.summaries.GoDependencyValue
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSummary
import com.selradex.dfa.symbolicExecution.summaries.GoValueRestriction
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummary
import com.selradex.dfa.symbolicExecution.summaries.id.GoCallableId
import com.selradex.dfaApi.GoNilability

/** Stops the inference at the first value that may be nil. */
internal object GoSummarySolverInferNilabilityInferenceResultClosure : (GoConstantValue) -> Boolean {
    override fun invoke(value: GoConstantValue): Boolean = value.toGoNilability() == GoNilability.Nilable
}

/** Never stops the inference early. */
internal object GoSummarySolverInferInferenceResultClosure : (GoConstantValue) -> Boolean {
    override fun invoke(value: GoConstantValue): Boolean = false
}

/** Stops the inference at the first value the predicate accepts. */
internal class GoSummarySolverFindInferenceResultClosure(
    private val predicate: (GoConstantValue) -> Boolean,
) : (GoConstantValue) -> Boolean {
    override fun invoke(value: GoConstantValue): Boolean = predicate(value)
}

/** Stops the inference once the value a restriction asks for is reached. */
internal class GoSummarySolverCheckRestrictionInferenceResultClosure(
    private val target: GoConstantValue,
) : (GoConstantValue) -> Boolean {
    override fun invoke(value: GoConstantValue): Boolean = value == target
}

/** Applies a test of values to the value of a finished task. */
internal class GoSummarySolverInferImplClosure(
    private val terminateInference: (GoConstantValue) -> Boolean,
) : (SolverTask<SolverTarget.Terminal>) -> Boolean {
    override fun invoke(task: SolverTask<SolverTarget.Terminal>): Boolean = terminateInference(task.target.value)
}

internal class GoSummarySolverDivideTaskClosure(private val callId: GoCallableId) : () -> String {
    override fun invoke(): String = "Cannot resolve callee $callId, its values are unknown"
}

internal class GoSummarySolverDivideTaskClosure2(private val call: GoDependencyValue.Call) : () -> String {
    override fun invoke(): String = "No summary of the callee of $call, its values are unknown"
}

internal object GoSummarySolverDivideTaskClosure3 : () -> String {
    override fun invoke(): String = "The call's return arity differs from its callee's summary, its values are unknown"
}

internal class GoSummarySolverDivideTaskClosure4(
    private val callId: GoCallableId,
    private val callSummary: GoFunctionSummary,
) : () -> String {
    override fun invoke(): String = "Reduce call of $callId: $callSummary"
}

internal object GoSummarySolverReduceReturnTupleClosure2 : () -> String {
    override fun invoke(): String = "Check restrictions of the other return values"
}

internal class GoSummarySolverReduceReturnTupleClosure3(private val status: Any) : () -> String {
    override fun invoke(): String = "Restrictions of the other return values: $status"
}

internal class GoSummarySolverReduceReturnTupleClosure4(private val targetCall: GoDependencyValue.Call) : () -> String {
    override fun invoke(): String = "Call $targetCall is shared with other return values"
}

internal class GoSummarySolverReduceReturnTupleClosure5(private val dependentCalls: List<*>) : () -> String {
    override fun invoke(): String = "Dependent calls: $dependentCalls"
}

internal class GoSummarySolverReduceReturnTupleClosure6(private val newCallRestrictions: List<GoValueRestriction>) : () -> String {
    override fun invoke(): String = "Merged call restrictions: $newCallRestrictions"
}

internal class GoSummarySolverReduceReturnTupleClosure7(private val targetCall: GoDependencyValue.Call) : () -> String {
    override fun invoke(): String = "Cannot merge the restrictions of $targetCall, its values are unknown"
}

internal class GoSummarySolverCheckRestrictionsClosure(
    private val restriction: GoValueRestriction,
    private val idx: Int,
    private val returnValue: GoValueSummary,
) : () -> String {
    override fun invoke(): String = "Check $restriction of return value $idx: $returnValue"
}

internal class GoSummarySolverCheckRestrictionsClosure2(
    private val status: Any,
    private val restriction: GoValueRestriction,
    private val idx: Int,
    private val returnValue: GoValueSummary,
) : () -> String {
    override fun invoke(): String = "$status: $restriction of return value $idx: $returnValue"
}
