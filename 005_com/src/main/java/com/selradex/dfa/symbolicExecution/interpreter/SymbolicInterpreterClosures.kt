package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.trace.LocalStep
import com.selradex.dfa.translator.toTextRange
import com.intellij.openapi.util.TextRange
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrParameterDecl
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock
import com.intellij.rml.dfa.ir.cfg.IrConditionalJump

/** Where paths join, a variable holds the values of every path that has it. */
internal object StateMergeNewVarsClosure : (SymbolicValues?, SymbolicValues?) -> SymbolicValues {
    override fun invoke(a: SymbolicValues?, b: SymbolicValues?): SymbolicValues = unite(a, b)
}

internal object StateToStringVarsStringClosure3 : (Pair<IrVarID, SymbolicValues>) -> String {
    override fun invoke(entry: Pair<IrVarID, SymbolicValues>): String = "${entry.first}=${entry.second}"
}

internal class SymbolicInterpreterEntryInitialStateClosure(private val parameterDecl: IrParameterDecl) : (SymbolicValues) -> List<LocalStep> {
    override fun invoke(values: SymbolicValues): List<LocalStep> =
        listOf(LocalStep.ParameterSource(parameterDecl.name.attr.prettyName, parameterDecl.location.toTextRange()))
}

internal class SymbolicInterpreterEntryInitialStateClosure2(
    private val state: State,
    private val interpreter: SymbolicInterpreter,
) : (SymbolicInterpreterObserver) -> Unit {
    override fun invoke(observer: SymbolicInterpreterObserver) = observer.processFunctionEntry(state, interpreter.functionDecl)
}

internal class SymbolicInterpreterProcessBlockInstructionsClosure(
    private val state: State,
    private val block: IrCFGBlock,
) : (SymbolicInterpreterObserver) -> Unit {
    override fun invoke(observer: SymbolicInterpreterObserver) = observer.beforeBlock(state, block)
}

internal class SymbolicInterpreterProcessBlockInstructionsClosure2(private val inst: IrStatement) : () -> String {
    override fun invoke(): String = "Process ${inst.javaClass.simpleName} at ${inst.location}"
}

internal class SymbolicInterpreterProcessBlockInstructionsClosure3(
    private val state: State,
    private val inst: IrStatement,
) : (SymbolicInterpreterObserver) -> Unit {
    override fun invoke(observer: SymbolicInterpreterObserver) = observer.beforeStatement(state, inst)
}

internal class SymbolicInterpreterProcessBlockInstructionsClosure4(
    private val state: State,
    private val inst: IrStatement,
) : (SymbolicInterpreterObserver) -> Unit {
    override fun invoke(observer: SymbolicInterpreterObserver) = observer.afterStatement(state, inst)
}

internal class SymbolicInterpreterProcessBlockInstructionsClosure5(private val result: BlockResult.Success<State>) : () -> String {
    override fun invoke(): String = "State: ${result.state}"
}

internal object SymbolicInterpreterProcessBlockInstructionsClosure6 : () -> String {
    override fun invoke(): String = "Unsatisfiable: the rest of the block is not reached"
}

internal class SymbolicInterpreterProcessBlockInstructionsClosure7(
    private val state: State,
    private val block: IrCFGBlock,
) : (SymbolicInterpreterObserver) -> Unit {
    override fun invoke(observer: SymbolicInterpreterObserver) = observer.afterBlock(state, block)
}

internal class SymbolicInterpreterProcessBlockInstructionsClosure8(
    private val jump: IrConditionalJump,
    private val isTrueBranchReachable: Boolean,
    private val isFalseBranchReachable: Boolean,
) : () -> String {
    override fun invoke(): String =
        "Jump: ${jump.trueBranch} reachable=$isTrueBranchReachable, ${jump.falseBranch} reachable=$isFalseBranchReachable"
}

internal class SymbolicInterpreterProcessBlockInstructionsClosure9(
    private val state: State,
    private val block: IrCFGBlock,
) : (SymbolicInterpreterObserver) -> Unit {
    override fun invoke(observer: SymbolicInterpreterObserver) = observer.afterBlock(state, block)
}

internal class SymbolicInterpreterRunClosure(
    private val state: State,
    private val interpreter: SymbolicInterpreter,
) : (SymbolicInterpreterObserver) -> Unit {
    override fun invoke(observer: SymbolicInterpreterObserver) = observer.processFunctionExit(state, interpreter.functionDecl)
}

internal class SymbolicInterpreterProcessIrAssignmentStmtNewValuesClosure(private val inst: IrAssignmentStmt) : (SymbolicValues) -> List<LocalStep> {
    override fun invoke(values: SymbolicValues): List<LocalStep> = listOf(LocalStep.Assignment(inst.location.toTextRange()))
}

internal class SymbolicInterpreterProcessIrStaticCallStmtClosure(private val call: SymbolicExpression.CallExpr) : (SymbolicValues) -> List<LocalStep> {
    override fun invoke(values: SymbolicValues): List<LocalStep> = listOf(LocalStep.CallResult(call.callee, 0, call.range))
}

internal class SymbolicInterpreterProcessIrMultiAssignmentFromCallInstructionClosure(
    private val call: SymbolicExpression.CallExpr,
    private val range: TextRange,
) : (SymbolicValues) -> List<LocalStep> {
    override fun invoke(values: SymbolicValues): List<LocalStep> {
        val index = (values.singleOrNull() as? SymbolicExpression.CallReturnValue)?.index ?: 0
        return listOf(LocalStep.CallResult(call.callee, index, call.range), LocalStep.Assignment(range))
    }
}

internal class SymbolicInterpreterProcessCallClosure(
    private val state: State,
    private val call: SymbolicExpression.CallExpr,
) : (SymbolicInterpreterObserver) -> Unit {
    override fun invoke(observer: SymbolicInterpreterObserver) = observer.handleCall(state, call)
}
