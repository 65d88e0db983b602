/*
 * Runs a forward symbolic interpretation over the control-flow graph of one function body and
 * tracks, for each variable, a set of symbolic values and constants. Each block starts from a copy
 * of its input state. Its instructions are dispatched to handlers that change that state in place.
 * A handler that proves the path impossible ends the block early. Otherwise the block's outgoing
 * jump is checked against the resulting state, and only the successors whose branch can still be
 * taken are marked reachable. Subscribed observers are notified at each stage and also decide
 * which temporary variables may be dropped.
 */
package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.common.createDefaultMutableMap
import com.selradex.dfa.symbolicExecution.trace.LocalPath
import com.selradex.dfa.symbolicExecution.trace.LocalStep
import com.selradex.dfa.translator.getKind
import com.selradex.dfa.translator.isBlankVar
import com.selradex.dfa.translator.toTextRange
import com.selradex.dfa.translator.IrNilnessConstant
import com.selradex.dfa.translator.global.GoDebugStateStatement
import com.selradex.dfa.translator.global.GoIrMultiAssignmentFromCallInstruction
import com.selradex.dfa.translator.global.GoIrStopExecutionStmt
import com.intellij.openapi.util.TextRange
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrAssignmentStmt
import com.intellij.rml.dfa.ir.ast.IrBoolConstant
import com.intellij.rml.dfa.ir.ast.IrComparisonCondition
import com.intellij.rml.dfa.ir.ast.IrCondition
import com.intellij.rml.dfa.ir.ast.IrConstantCondition
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrCustomEvaluationCondition
import com.intellij.rml.dfa.ir.ast.IrEqualityKind
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrFunctionID
import com.intellij.rml.dfa.ir.ast.IrInstanceofCondition
import com.intellij.rml.dfa.ir.ast.IrLoadStmt
import com.intellij.rml.dfa.ir.ast.IrRequirementStmt
import com.intellij.rml.dfa.ir.ast.IrStaticCallStmt
import com.intellij.rml.dfa.ir.ast.IrUncontrolledVarStmt
import com.intellij.rml.dfa.ir.ast.IrUnsupportedCondition
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.ast.IrVarInvalidationStmt
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock
import com.intellij.rml.dfa.ir.cfg.IrConditionalJump
import com.intellij.rml.dfa.ir.cfg.IrUnconditionalJump

internal class SymbolicInterpreter(
  val functionDecl: IrFunctionDecl,
  val traceLocalPath: Boolean,
  val invalidateBlankIdentifier: Boolean = true,
  val invalidateErrorArguments: Boolean = true,
  val leakedVarHasOriginalValues: Boolean = false
) : AbstractInterpreter<State>(functionDecl.body.toControlFlowGraph()) {

  /**
   * Every block starts out unreachable. A block becomes reachable only when run() marks the start
   * node or when a predecessor's jump marks it, and isBlockReachable reads this map.
   */
  private val reachabilityMap: MutableMap<IrCFGBlock, Boolean> =
    createDefaultMutableMap(blocks, false)

  /**
   * Observers are called in subscription order. Subscribe them before run(), or they miss the
   * entry and per-block events.
   */
  private val observers: MutableList<SymbolicInterpreterObserver> = mutableListOf()

  /**
   * Holds one accumulated state per debug statement source range. Later visits to the same
   * statement merge into it.
   */
  private val debugStates: MutableMap<TextRange, State> = mutableMapOf()

  /**
   * The leakedVarHasOriginalValues flag is passed to every fresh state, including the ones used as
   * fallbacks in run() and in processDebugStateStatement.
   */
  override fun newInitialState(): State = State(leakedVarHasOriginalValues)

  /**
   * Binds each parameter to a single Parameter symbol that carries its position and pretty name,
   * so the second parameter gets index 1. Observers are notified only after all parameters are
   * bound.
   */
  override fun entryInitialState(): State {
    return newInitialState().apply {
      functionDecl.parameters.forEachIndexed { index, parameterDecl ->
        val param = SymbolicExpression.Parameter(index, parameterDecl.name.attr.prettyName)
        set(parameterDecl.name, SymbolicValues.single(param).addStepsIfPathRestoringEnabled(SymbolicInterpreterEntryInitialStateClosure(parameterDecl)))
      }
      notifyAllObservers(SymbolicInterpreterEntryInitialStateClosure2(this, this@SymbolicInterpreter))
    }
  }

  override fun isForward(): Boolean = true

  override fun merge(a: State, b: State): State = a.merge(b)

  override fun isBlockReachable(block: IrCFGBlock): Boolean {
    // A block missing from the map counts as unreachable, the same as a block that no jump has
    // marked.
    return reachabilityMap[block] ?: false
  }

  /**
   * Instructions of unlisted types fall through the else branch and leave the state untouched.
   * Observers see the state both before and after every instruction.
   */
  override fun processBlockInstructions(block: IrCFGBlock, iteration: Int, inState: State): BlockResult<State> {
    val currentState = inState.copy()
    notifyAllObservers(SymbolicInterpreterProcessBlockInstructionsClosure(currentState, block))

    for (inst in block.instructions) {
      log.debug(SymbolicInterpreterProcessBlockInstructionsClosure2(inst))
      notifyAllObservers(SymbolicInterpreterProcessBlockInstructionsClosure3(currentState, inst))
      val result =
        when (inst) {
          is IrUncontrolledVarStmt -> processIrUncontrolledVarStmt(inst, currentState)
          is IrAssignmentStmt -> processIrAssignmentStmt(inst, currentState)
          is IrLoadStmt -> processIrLoadStmt(inst, currentState)
          is IrRequirementStmt -> processIrRequirementStmt(inst, currentState)
          is IrStaticCallStmt -> processIrStaticCallStmt(inst, iteration, currentState)
          is IrVarDereferenceStmt -> processIrVarDereferenceStmt(inst, currentState)
          is IrVarInvalidationStmt -> processIrVarInvalidationStmt(inst, currentState)
          is GoIrMultiAssignmentFromCallInstruction -> processIrMultiAssignmentFromCallInstruction(inst, iteration, currentState)
          is GoIrStopExecutionStmt -> processIrNeverReturningCall(inst, currentState)
          is GoDebugStateStatement -> processDebugStateStatement(inst, currentState)
          else -> BlockResult.Success(currentState)
        }

      notifyAllObservers(SymbolicInterpreterProcessBlockInstructionsClosure4(currentState, inst))
      when (result) {
        is BlockResult.Success -> {
          log.debug(SymbolicInterpreterProcessBlockInstructionsClosure5(result))
        }
        is BlockResult.Unsatisfiable -> {
          log.debug(SymbolicInterpreterProcessBlockInstructionsClosure6)
        }
      }

      // The first non-success result stops the block. Its jump is then never evaluated, so no
      // successor is marked reachable through this block, and cleanUp is skipped.
      if (result !is BlockResult.Success) {
        notifyAllObservers(SymbolicInterpreterProcessBlockInstructionsClosure7(currentState, block))
        return result
      }
    }

    // A block that has no entry in jumps marks no successor.
    functionDecl.body.jumps[block]?.let { jump ->
      when (jump) {
        is IrUnconditionalJump -> reachabilityMap[jump.nextBlock] = true
        is IrConditionalJump -> {
          // Both branches are tested against the state left after all instructions ran. The two
          // results are independent, so both, one or neither successor may be marked.
          val isTrueBranchReachable = isBranchReachable(jump.condition, true, currentState)
          val isFalseBranchReachable = isBranchReachable(jump.condition, false, currentState)
          log.debug(SymbolicInterpreterProcessBlockInstructionsClosure8(jump, isTrueBranchReachable, isFalseBranchReachable))
          if (isTrueBranchReachable) {
            reachabilityMap[jump.trueBranch] = true
          }
          if (isFalseBranchReachable) {
            reachabilityMap[jump.falseBranch] = true
          }
        }
      }
    }
    notifyAllObservers(SymbolicInterpreterProcessBlockInstructionsClosure9(currentState, block))
    // Cleanup runs after the end-of-block notification, so observers still see the temporary
    // variables at that point.
    cleanUp(currentState)
    return BlockResult.Success(currentState)
  }

  /**
   * A marked temporary variable is kept only if at least one observer refuses its removal. With no
   * observers, all() is true and every marked variable with a value is removed. A variable with no
   * value skips the observer check and stays marked.
   */
  private fun cleanUp(state: State) {
    for (varId in state.getTempVarsToCleanup()) {
      val value = state[varId] ?: continue
      val shouldRemove = observers.all { it.shouldRemoveTempVar(state, varId, value) }
      if (!shouldRemove) {
        state.unmarkTempVarForCleanup(varId)
      }
    }
    state.cleanupTempVars()
  }

  private fun processDebugStateStatement(
    cmd: GoDebugStateStatement, currentState: State): BlockResult<State>
  {
    // On the first visit the state is merged with a fresh initial state. Later visits, across
    // paths and iterations, keep merging into the stored result.
    val prevState = debugStates[cmd.range] ?: newInitialState()
    val debugState = merge(prevState, currentState)
    debugStates[cmd.range] = debugState
    // The debug statement only records a snapshot, so the path state itself is returned unchanged.
    recordDebugState(cmd, debugState.toString())
    return BlockResult.Success(currentState)
  }

  override fun run() {
    // The start node has to be marked before super.run(). If it is not, isBlockReachable rejects
    // the entry block and nothing is interpreted.
    reachabilityMap[cfg.startNode] = true
    super.run()
    val result = outAt(cfg.exitNode)
    // If the exit block is unsatisfiable, observers receive a fresh initial state instead of no
    // state.
    val state = when (result) {
      is BlockResult.Success -> result.state
      is BlockResult.Unsatisfiable -> newInitialState()
    }
    notifyAllObservers(SymbolicInterpreterRunClosure(state, this))
  }

  private fun processIrVarInvalidationStmt(
    stmt: IrVarInvalidationStmt,
    currentState: State
  ): BlockResult.Success<State> {
    // The variable's previous values are replaced outright by an unknown value tagged
    // "invalidation".
    currentState[stmt.variable] = makeUnknownValue("invalidation")
    return BlockResult.Success(currentState)
  }

  /**
   * When traceLocalPath is false, the steps factory is never called. Otherwise each produced step
   * is added in order to the accumulating values.
   */
  private fun SymbolicValues.addStepsIfPathRestoringEnabled(createSteps: (SymbolicValues) -> List<LocalStep>): SymbolicValues {
    if (!traceLocalPath) return this
    return createSteps(this).fold(this) { acc, step -> acc.addLocalStep(step) }
  }

  /**
   * Non-strict dereferences are ignored. A strict one is treated as the requirement "variable ==
   * NotNil". It uses handleRestrictions = false, so the variable's values are narrowed but no
   * restriction is recorded on the symbols behind them.
   */
  private fun processIrVarDereferenceStmt(stmt: IrVarDereferenceStmt, state: State): BlockResult<State> {
    if (getKind(stmt).isNotStrict()) {
      return BlockResult.Success(state)
    }

    val varRef = IrVarRefExpr(stmt.variable, stmt.location)
    val condition = IrComparisonCondition(varRef, IrNilnessConstant.NotNil, IrEqualityKind.EQ, stmt.location)

    return processRequirement(condition, state, handleRestrictions = false, location = stmt.location)
  }

  /**
   * A call that stops execution always yields Unsatisfiable. That ends the block, so none of its
   * successors is marked by this path.
   */
  private fun processIrNeverReturningCall(call: GoIrStopExecutionStmt, currentState: State): BlockResult<State> {
    return BlockResult.Unsatisfiable()
  }

  /**
   * An unbound variable is treated as holding no values. Its current symbols are invalidated
   * before the variable is marked as leaked.
   */
  fun processIrUncontrolledVarStmt(inst: IrUncontrolledVarStmt, currentState: State): BlockResult<State> {
    val values = currentState[inst.variable] ?: SymbolicValues.empty()
    invalidateSymbols(values, currentState)
    currentState.markVarLeak(inst.variable)
    return BlockResult.Success(currentState)
  }

  /**
   * The right-hand side is evaluated before the old values are read. This lets an assignment such
   * as x = f(x) see the previous x. The old values are passed to
   * invalidateCallReturnValuesIfNeeded before they are overwritten.
   */
  private fun processIrAssignmentStmt(inst: IrAssignmentStmt, currentState: State): BlockResult<State> {
    val newValues = evalIrExpr(currentState, inst.value).addStepsIfPathRestoringEnabled(
      SymbolicInterpreterProcessIrAssignmentStmtNewValuesClosure(inst)
    )
    val varId = inst.result
    val oldValues = currentState[varId] ?: SymbolicValues.empty()
    invalidateCallReturnValuesIfNeeded(oldValues, currentState)
    currentState[varId] = newValues
    return BlockResult.Success(currentState)
  }

  /**
   * Only symbolic members of the receiver's values are wrapped in FieldAccess, and constants are
   * dropped. An unbound receiver gives the result an empty value set.
   */
  private fun processIrLoadStmt(inst: IrLoadStmt, currentState: State): BlockResult<State> {
    val expr = currentState[inst.receiver]
    val field = inst.field.attr.key
    val symbolicValues = expr?.filterIsInstance<SymbolicExpression>()
      ?.map { SymbolicExpression.FieldAccess(it, field) }
      ?.toSet() ?: emptySet()
    currentState[inst.result] = SymbolicValues.from(symbolicValues)

    return BlockResult.Success(currentState)
  }

  /**
   * Only comparison conditions are handled. Any other requirement is accepted without changing the
   * state.
   */
  private fun processIrRequirementStmt(
    inst: IrRequirementStmt,
    currentState: State): BlockResult<State> {

    val condition = inst.condition
    if (condition !is IrComparisonCondition) {
      return BlockResult.Success(currentState)
    }

    // A NEQ requirement against a nil-ness or boolean constant is first rewritten into an EQ
    // against the inverted constant.
    return toNormalForm(condition)?.let {
      processRequirement(it, currentState, handleRestrictions = true, location = inst.location)
    } ?: BlockResult.Success(currentState)
  }

  /**
   * The requirement first has to leave its true branch reachable, or the path becomes
   * Unsatisfiable. After that, EQ and NEQ between a variable and another operand narrow the
   * variables involved. Float and ordering comparisons change nothing.
   */
  private fun processRequirement(condition: IrComparisonCondition,
                                 currentState: State,
                                 handleRestrictions: Boolean,
                                 location: IrLocation)
  : BlockResult<State> {
    if (!isBranchReachable(condition, true, currentState)) {
      return BlockResult.Unsatisfiable()
    }
    val left = condition.left
    val right = condition.right
    when (condition.kind) {
      IrEqualityKind.EQ -> {
        if (left is IrVarRefExpr && right is IrVarRefExpr) {
          val lvalue = evalIrExpr(currentState, left)
          val rvalue = evalIrExpr(currentState, right)
          // Both operands are evaluated before either variable is narrowed, so the second call
          // uses the left values as they were before narrowing. Neither value set is treated as a
          // single constant here, so any symbols involved get invalidated rather than pinned to a
          // constant.
          processVariableRequirement(left.variable, rvalue.toConstantValueSet(), false, currentState, handleRestrictions, location)
          processVariableRequirement(right.variable, lvalue.toConstantValueSet(), false, currentState, handleRestrictions, location)
        } else if (left is IrVarRefExpr && right is IrConstantExpr) {
          val c: ConstantValueSet = evalIrExpr(currentState, right).toConstantValueSet()
          processVariableRequirement(left.variable, c, true, currentState, handleRestrictions, location)
        } else if (left is IrConstantExpr && right is IrVarRefExpr) {
          val c: ConstantValueSet = evalIrExpr(currentState, left).toConstantValueSet()
          processVariableRequirement(right.variable, c, true, currentState, handleRestrictions, location)
        }
      }
      IrEqualityKind.NEQ -> {
        if (left is IrVarRefExpr && right is IrConstantExpr) {
          // The constant's set is negated, so the variable is narrowed to everything except that
          // constant. A constant that toConstantValue cannot read skips the narrowing.
          toConstantValue(right)?.let(::toConstantValueSet)?.negate()?.let { restriction ->
            processVariableRequirement(left.variable, restriction, true, currentState, handleRestrictions, location)
          }
        } else if (left is IrConstantExpr && right is IrVarRefExpr) {
          toConstantValue(left)?.let(::toConstantValueSet)?.negate()?.let { restriction ->
            processVariableRequirement(right.variable, restriction, true, currentState, handleRestrictions, location)
          }
        }
      }
      IrEqualityKind.FEQ, IrEqualityKind.FNEQ -> {}
      IrEqualityKind.LT, IrEqualityKind.GT, IrEqualityKind.GTEQ, IrEqualityKind.LTEQ -> {}
    }

    return BlockResult.Success(currentState)
  }

  private fun processIrStaticCallStmt(inst: IrStaticCallStmt,
                                      iteration: Int,
                                      currentState: State)
  : BlockResult<State> {
    // A call without a result variable is skipped entirely. Its arguments are not evaluated,
    // observers are not told about it, and no error arguments are invalidated.
    val result = inst.result ?: return BlockResult.Success(currentState)
    // The return arity is 1, so the single result is read as CallReturnValue index 0.
    val callExpr = evalCallExpr(inst.location, iteration, inst.arguments, 1, inst.callee, currentState)
    processCall(callExpr, currentState)
    val callRetVal = SymbolicExpression.CallReturnValue(0, callExpr)
    currentState[result] = SymbolicValues.single(callRetVal).addStepsIfPathRestoringEnabled(
      SymbolicInterpreterProcessIrStaticCallStmtClosure(callExpr)
    )
    return BlockResult.Success(currentState)
  }

  private fun processIrMultiAssignmentFromCallInstruction(
    inst: GoIrMultiAssignmentFromCallInstruction,
    iteration: Int,
    currentState: State
  ): BlockResult<State> {
    // The arity comes from the number of targets, and each target gets the return value at its
    // position.
    val callExpr = evalCallExpr(inst.location, iteration, inst.arguments, inst.lhs.size, inst.callee, currentState)
    processCall(callExpr, currentState)
    // The old values of all targets are invalidated before any target is reassigned. That way, a
    // target that also appears among the others is handled using its pre-call values.
    inst.lhs.forEach { v ->
      val oldValues = currentState[v] ?: SymbolicValues.empty()
      invalidateCallReturnValuesIfNeeded(oldValues, currentState)
    }
    // zip stops at the shorter list, so a target without a matching range is not assigned.
    inst.lhs.zip(inst.lhsRanges).forEachIndexed { idx, (v, range) ->
      val callRetVal = SymbolicExpression.CallReturnValue(idx, callExpr)
      // Results assigned to the blank identifier are invalidated
      if (invalidateBlankIdentifier && isBlankVar(v)) currentState.restrictions.restrict(callRetVal, Restriction.Invalidated)
      currentState[v] = SymbolicValues.single(callRetVal).addStepsIfPathRestoringEnabled(
        SymbolicInterpreterProcessIrMultiAssignmentFromCallInstructionClosure(callExpr, range)
      )
    }
    return BlockResult.Success(currentState)
  }

  private fun processCall(call: SymbolicExpression.CallExpr, currentState: State) {
    // Error-like arguments are invalidated before observers are notified, so observers see the
    // updated restrictions.
    if (invalidateErrorArguments) invalidateErrorArguments(call, currentState)
    notifyAllObservers(SymbolicInterpreterProcessCallClosure(currentState, call))
  }

  /**
   * For each argument's value set, every call return value that reports itself as error-like is
   * marked Invalidated in the state's restrictions.
   */
  private fun invalidateErrorArguments(call: SymbolicExpression.CallExpr, currentState: State) {
    call.args.forEach { value ->
      value.mapNotNull { if (it is SymbolicExpression.CallReturnValue) it to value.getRestriction(it) else null }
        .forEach { (callRetVal, restriction) ->
          if (callRetVal.isErrorLikeValue()) currentState.restrictions.restrict(callRetVal, Restriction.Invalidated)
        }
    }
  }

  /**
   * An unbound variable is left as it is. When local paths are traced and the restriction is a
   * single nil-ness constant, the variable's path is replaced by a comparison-with-nil step at
   * this location. The variable is then narrowed to the intersection with the restriction.
   */
  private fun processVariableRequirement(v: IrVarID,
                                         restriction: ConstantValueSet,
                                         isConstantRestriction: Boolean,
                                         currentState: State,
                                         handleRestrictions: Boolean,
                                         location: IrLocation)
  {
    currentState[v]?.let { values ->
      val upValues = if (traceLocalPath && handleRestrictions && restriction.toSingle() is ConstantValue.Nilness) {
        values.setLocalPath(LocalPath.of(LocalStep.ComparisonWithNilConditionSource(location.toTextRange())))
      } else values
      upValues?.let { varValues ->
        currentState[v] = varValues.intersect(restriction)
        // With handleRestrictions off, only the variable is narrowed. The symbols it held get no
        // restriction.
        if (!handleRestrictions) return
        // This iterates the values from before the intersection, so every symbol the variable held
        // is restricted, even one the intersection removed.
        varValues.filterIsInstance<SymbolicExpression>().forEach { expr ->
          when (expr) {
            is SymbolicExpression.CallReturnValue,
            is SymbolicExpression.Parameter,
            is SymbolicExpression.FieldAccess ->
              if (isConstantRestriction) {
                val constant = restriction.toSingle()
                // A constant restriction that does not reduce to one constant, such as a negated
                // set, falls back to Invalidated.
                val constantRestriction = constant?.let { Restriction.fromConstant(it) } ?: Restriction.Invalidated
                currentState.restrictions.restrict(expr, constantRestriction)
              } else currentState.restrictions.restrict(expr, Restriction.Invalidated)
            is SymbolicExpression.Unknown -> Unit
          }
        }
      }
    }
  }

  /**
   * Arguments are evaluated in order against the current state. The call records its source range
   * and loop iteration along with those values.
   */
  private fun evalCallExpr(location: IrLocation,
                           iteration: Int,
                           args: List<IrExpr>,
                           returnArity: Int,
                           calleeID: IrFunctionID,
                           currentState: State)
  : SymbolicExpression.CallExpr {
    val args1 = args.map { evalIrExpr(currentState, it) }
    return SymbolicExpression.CallExpr(location.toTextRange(), iteration, args1, returnArity, calleeID.attr.prettyName)
  }

  /**
   * Anything that cannot be decided answers true, so a branch is dropped only when the values
   * prove it impossible. For the false branch the comparison kind is inverted first.
   */
  private fun isBranchReachable(condition: IrCondition, branch: Boolean, state: State): Boolean {
    return when (condition) {
      is IrComparisonCondition -> {
        // For example, testing the false branch of "x == nil" evaluates the NEQ case.
        when (if (branch) condition.kind else condition.kind.invert()) {
          IrEqualityKind.EQ -> {
            val left = evalIrExpr(state, condition.left)
            val right = evalIrExpr(state, condition.right)
            val constRight = right.toConstantValueSet()
            // The EQ branch is reachable if any left value lies in the right side's constant set.
            left.intersect(constRight).isNotEmpty()
          }
          IrEqualityKind.NEQ -> {
            val leftArg = condition.left
            val rightArg = condition.right
            if (leftArg is IrVarRefExpr && rightArg is IrConstantExpr) {
              val left = state[leftArg.variable] ?: return true
              val right = toConstantValue(rightArg) ?: return true
              // The branch is reachable if the variable keeps some value other than the constant.
              // If it holds only that constant, the subtraction is empty and the branch is cut.
              left.subtract(right).isNotEmpty()
            } else if (leftArg is IrConstantExpr && rightArg is IrVarRefExpr) {
              val left = toConstantValue(leftArg) ?: return true
              val right = state[rightArg.variable] ?: return true
              right.subtract(left).isNotEmpty()
            } else {
              val left = evalIrExpr(state, leftArg)
              val right = evalIrExpr(state, rightArg)
              // Without a constant side, the branch is ruled out only when each side has exactly
              // one value and the two are equal.
              if (left.size == 1 && right.size == 1)
                left.single() != right.single()
              else
                true
            }
          }
          IrEqualityKind.LT -> {
            val left = evalIrExpr(state, condition.left)
            val right = evalIrExpr(state, condition.right)
            // If left integers are {1, 5} and right is {3}, then 1 < 3 and the branch is
            // reachable. If left is {4, 5}, then 4 < 3 fails and the branch is cut.
            val minLeft = findMinConstInteger(left) ?: return true
            val maxRight = findMaxConstInteger(right) ?: return true
            minLeft < maxRight
          }
          IrEqualityKind.GT -> {
            val left = evalIrExpr(state, condition.left)
            val right = evalIrExpr(state, condition.right)
            // If left is {1, 5} and right is {3}, then 5 > 3 and the branch is reachable.
            val maxLeft = findMaxConstInteger(left) ?: return true
            val minRight = findMinConstInteger(right) ?: return true
            maxLeft > minRight
          }
          IrEqualityKind.LTEQ -> {
            val left = evalIrExpr(state, condition.left)
            val right = evalIrExpr(state, condition.right)
            // Like LT, but equality is allowed. Left {3} against right {3} gives 3 <= 3, so the
            // branch is reachable.
            val minLeft = findMinConstInteger(left) ?: return true
            val maxRight = findMaxConstInteger(right) ?: return true
            minLeft <= maxRight
          }
          IrEqualityKind.GTEQ -> {
            val left = evalIrExpr(state, condition.left)
            val right = evalIrExpr(state, condition.right)
            // Like GT, but equality is allowed. Left {2} against right {2, 7} gives 2 >= 2, so the
            // branch is reachable.
            val maxLeft = findMaxConstInteger(left) ?: return true
            val minRight = findMinConstInteger(right) ?: return true
            maxLeft >= minRight
          }
          IrEqualityKind.FEQ, IrEqualityKind.FNEQ -> true
        }
      }
      is IrConstantCondition -> condition.branch == branch
      is IrCustomEvaluationCondition -> true
      is IrInstanceofCondition -> true
      is IrUnsupportedCondition -> true
    }
  }

  /**
   * Only NEQ is rewritten. The left operand is checked first, so "x != true" becomes "x == false"
   * and "nil != x" becomes the inverted nil-ness constant "== x". Any other constant, or no
   * constant operand, leaves the condition as it is.
   */
  private fun toNormalForm(condition: IrComparisonCondition): IrComparisonCondition? {
    if (condition.kind != IrEqualityKind.NEQ) return condition

    val left = condition.left
    val right = condition.right
    if (left is IrConstantExpr) {
      val invertedLeft = invert(left) ?: return condition
      return IrComparisonCondition(invertedLeft, right, IrEqualityKind.EQ, condition.location)
    } else if (right is IrConstantExpr) {
      val invertedRight = invert(right) ?: return condition
      return IrComparisonCondition(left, invertedRight, IrEqualityKind.EQ, condition.location)
    }
    return condition
  }

  /**
   * A nil-ness constant flips through its own invert(), and a boolean is negated at the same
   * location. Other constants give null.
   */
  private fun invert(expr: IrConstantExpr): IrConstantExpr? {
    val constant = expr.const
    return when {
      expr is IrNilnessConstant -> expr.invert() as IrConstantExpr
      constant is IrBoolConstant -> IrConstantExpr(IrBoolConstant(!constant.value), expr.location)
      else -> null
    }
  }

  private fun notifyAllObservers(block: SymbolicInterpreterObserver.() -> Unit) {
    observers.forEach(block)
  }


  /**
   * Observers can't be removed once added.
   */
  fun subscribe(observer: SymbolicInterpreterObserver) {
    observers.add(observer)
  }
}
