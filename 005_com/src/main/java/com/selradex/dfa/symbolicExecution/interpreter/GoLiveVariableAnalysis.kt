package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.translator.global.GoIrMultiAssignmentFromCallInstruction
import com.selradex.dfa.translator.global.GoIrReturnStatement
import com.selradex.dfa.translator.global.GoIrUnsupportedOperation
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrLoadStmt
import com.intellij.rml.dfa.ir.ast.IrRequirementStmt
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrStaticCallStmt
import com.intellij.rml.dfa.ir.ast.IrUncontrolledVarStmt
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.ast.IrVarInvalidationStmt
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock
import com.intellij.rml.dfa.ir.cfg.IrConditionalJump

/**
 * Which variables are live (read later) at the end of each block: a backward analysis over the
 * function's blocks.
 */
internal class GoLiveVariableAnalysis(private val func: IrFunctionDecl) :
    AbstractInterpreter<GoLiveVariableAnalysis.State>(func.body.toControlFlowGraph()) {

    class State(private val vars: Set<IrVarID>) {
        fun asSet(): Set<IrVarID> = vars
    }

    override fun newInitialState(): State = State(emptySet())

    override fun entryInitialState(): State = State(emptySet())

    override fun isForward(): Boolean = false

    override fun merge(a: State, b: State): State = State(a.asSet() + b.asSet())

    /** The variables live at the block's end: those some successor reads before writing them. */
    override fun outAt(block: IrCFGBlock): BlockResult<State> {
        val live = cfg.successors(block).mapNotNull { (super.outAt(it) as? BlockResult.Success)?.state }
        return BlockResult.Success(live.fold(State(emptySet()), ::merge))
    }

    override fun processBlockInstructions(block: IrCFGBlock, iteration: Int, inState: State): BlockResult<State> {
        val live = inState.asSet().toMutableSet()
        (func.body.jumps[block] as? IrConditionalJump)?.let { live += uses(it.condition) }
        for (statement in block.instructions.asReversed()) {
            live -= definitions(statement)
            live += uses(statement)
        }
        return BlockResult.Success(State(live))
    }

    private fun definitions(statement: IrStatement): List<IrVarID> = when (statement) {
        is IrAssignmentStmt -> listOf(statement.result)
        is IrLoadStmt -> listOf(statement.result)
        is IrStaticCallStmt -> listOfNotNull(statement.result)
        is GoIrMultiAssignmentFromCallInstruction -> statement.lhs
        is IrVarInvalidationStmt -> listOf(statement.variable)
        else -> emptyList()
    }

    private fun uses(statement: IrStatement): List<IrVarID> = when (statement) {
        is IrAssignmentStmt -> uses(statement.value)
        is IrLoadStmt -> listOf(statement.receiver)
        is IrStaticCallStmt -> statement.arguments.flatMap(::uses)
        is GoIrMultiAssignmentFromCallInstruction -> statement.arguments.flatMap(::uses)
        is IrRequirementStmt -> uses(statement.condition)
        is IrVarDereferenceStmt -> listOf(statement.variable)
        is IrUncontrolledVarStmt -> listOf(statement.variable)
        is GoIrReturnStatement -> statement.values.flatMap(::uses)
        is GoIrUnsupportedOperation -> uses(statement.value)
        else -> emptyList()
    }

    private fun uses(condition: IrCondition): List<IrVarID> =
        if (condition is IrComparisonCondition) uses(condition.left) + uses(condition.right) else emptyList()

    private fun uses(expr: IrExpr): List<IrVarID> = listOfNotNull((expr as? IrVarRefExpr)?.variable)
}
