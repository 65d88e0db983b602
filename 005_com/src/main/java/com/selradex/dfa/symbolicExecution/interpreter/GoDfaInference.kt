package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.common.getGoFileId
import com.selradex.dfa.symbolicExecution.summaries.GoConstantValue
import com.selradex.dfa.symbolicExecution.summaries.GoDependencyValue
import com.selradex.dfa.symbolicExecution.summaries.GoFunctionSignatureSummary
import com.selradex.dfa.symbolicExecution.summaries.GoNilnessValue
import com.selradex.dfa.symbolicExecution.summaries.GoParameterPass
import com.selradex.dfa.symbolicExecution.summaries.GoValueRestriction
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummary
import com.selradex.dfa.symbolicExecution.summaries.GoValueSummaryTuple
import com.selradex.dfa.symbolicExecution.summaries.id.GoCallableId
import com.selradex.dfa.symbolicExecution.summaries.id.GoDeferredCallableId
import com.selradex.dfa.symbolicExecution.summaries.id.GoResolvedCallableId
import com.selradex.dfa.translator.getKind
import com.selradex.dfa.translator.global.GoIrMultiAssignmentFromCallInstruction
import com.selradex.dfa.translator.global.GoIrReturnStatement
import com.selradex.dfa.translator.toTextRange
import com.selradex.psi.GoFile
import com.intellij.openapi.util.TextRange
import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrStaticCallStmt
import com.intellij.rml.dfa.ir.ast.IrVarDereferenceStmt
import com.intellij.rml.dfa.ir.ast.IrVarID

/**
 * Every tuple the function may return, each value as a summary over its parameters and calls.
 */
fun IrFunctionDecl.inferFunctionSummary(file: GoFile, traceLocalPath: Boolean): GoFunctionSignatureSummary {
    val interpreter = SymbolicInterpreter(this, traceLocalPath)
    val converter = GoValueSummaryConverter(this, file)
    val tuples = linkedSetOf<GoValueSummaryTuple>()
    val dereferenced = sortedSetOf<Int>()
    val passes = linkedSetOf<GoParameterPass>()
    interpreter.subscribe(object : SymbolicInterpreterObserver {
        override fun beforeStatement(state: State, stmt: IrStatement) {
            when (stmt) {
                is GoIrReturnStatement ->
                    tuples += GoValueSummaryTuple(stmt.values.map { converter.convert(state, evalIrExpr(state, it)) })
                is IrVarDereferenceStmt -> if (!getKind(stmt).isNotStrict()) {
                    state[stmt.variable]?.let { dereferenced += uncheckedParameters(it) }
                }
                is IrStaticCallStmt -> addPasses(state, stmt.location, stmt.callee.attr.prettyName, stmt.arguments)
                is GoIrMultiAssignmentFromCallInstruction -> addPasses(state, stmt.location, stmt.callee.attr.prettyName, stmt.arguments)
            }
        }

        private fun addPasses(state: State, location: IrLocation, callee: String, arguments: List<IrExpr>) {
            arguments.forEachIndexed { argumentIndex, argument ->
                for (parameter in uncheckedParameters(evalIrExpr(state, argument))) {
                    passes += GoParameterPass(parameter, converter.callId(location.toTextRange(), callee), argumentIndex)
                }
            }
        }
    })
    interpreter.run()
    return GoFunctionSignatureSummary(tuples.toList(), dereferenced, passes.toList())
}

/** The parameters among the values that may still be nil. */
private fun uncheckedParameters(values: SymbolicValues): List<Int> =
    values.filterIsInstance<SymbolicExpression.Parameter>()
        .filter { ConstantValue.Nilness(GoNilnessValue.NIL) in values.getRestriction(it) }
        .map { it.index }

/**
 * The values of the variables the function dereferences strictly, at each dereference.
 */
fun inferDereferences(func: IrFunctionDecl, file: GoFile, traceLocalPath: Boolean): List<Triple<GoValueSummary, IrVarID, IrLocation>> {
    val interpreter = SymbolicInterpreter(func, traceLocalPath)
    val converter = GoValueSummaryConverter(func, file)
    val found = linkedMapOf<Pair<IrVarID, IrLocation>, GoValueSummary>()
    interpreter.subscribe(object : SymbolicInterpreterObserver {
        override fun beforeStatement(state: State, stmt: IrStatement) {
            if (stmt !is IrVarDereferenceStmt || getKind(stmt).isNotStrict()) return
            val values = state[stmt.variable] ?: return
            val key = stmt.variable to stmt.location
            val summary = converter.convert(state, values)
            found[key] = found[key]?.plus(summary) ?: summary
        }
    })
    interpreter.run()
    return found.map { (key, summary) -> Triple(summary, key.first, key.second) }
}

/**
 * The values of the arguments of each call the function makes, by the call's location.
 */
fun inferStaticCallArguments(func: IrFunctionDecl, file: GoFile, traceLocalPath: Boolean): Map<IrLocation, List<GoValueSummary>> {
    val interpreter = SymbolicInterpreter(func, traceLocalPath)
    val converter = GoValueSummaryConverter(func, file)
    val found = linkedMapOf<IrLocation, List<GoValueSummary>>()
    interpreter.subscribe(object : SymbolicInterpreterObserver {
        override fun beforeStatement(state: State, stmt: IrStatement) {
            val arguments: List<IrExpr> = when (stmt) {
                is IrStaticCallStmt -> stmt.arguments
                is GoIrMultiAssignmentFromCallInstruction -> stmt.arguments
                else -> return
            }
            val summaries = arguments.map { converter.convert(state, evalIrExpr(state, it)) }
            found[stmt.location] = found[stmt.location]?.zip(summaries, GoValueSummary::plus) ?: summaries
        }
    })
    interpreter.run()
    return found
}

/**
 * Turns the interpreter's values into summary values: constants stay, an expression narrowed to one
 * constant by a check becomes that constant, parameters and call results become dependencies (a
 * call with the checks made on its results), anything else is unknown.
 */
private class GoValueSummaryConverter(private val func: IrFunctionDecl, file: GoFile) {
    private val fileId = file.getGoFileId()

    fun convert(state: State, values: SymbolicValues): GoValueSummary {
        val local = linkedSetOf<GoConstantValue>()
        val dependencies = linkedSetOf<GoDependencyValue>()
        for (value in values) {
            val known = (value as? ConstantValue) ?: values.getRestriction(value).toSingle()
            when {
                known != null -> local += toGoConstant(known).withLocalPath(values.localPath)
                value is SymbolicExpression.Parameter -> dependencies += GoDependencyValue.Parameter(value.index).also { it.localPath = values.localPath }
                value is SymbolicExpression.CallReturnValue -> dependencies += toCall(state, value).also { it.localPath = values.localPath }
                else -> local += GoConstantValue.Unknown
            }
        }
        return GoValueSummary(local, dependencies)
    }

    private fun toGoConstant(value: ConstantValue): GoConstantValue = when (value) {
        is ConstantValue.Nilness -> GoConstantValue.Nilness(value.value)
        is ConstantValue.Bool -> GoConstantValue.Bool(value.value)
        is ConstantValue.Int -> GoConstantValue.Unsupported
    }

    private fun toCall(state: State, value: SymbolicExpression.CallReturnValue): GoDependencyValue.Call {
        val call = value.call
        val restrictions = (0 until call.returnArity).map { index ->
            when (val restriction = state.restrictions.getRestriction(SymbolicExpression.CallReturnValue(index, call))) {
                null -> GoValueRestriction.NOT_RESTRICTED
                Restriction.Invalidated -> GoValueRestriction.UNKNOWN
                is Restriction.Nilness -> if (restriction.value == GoNilnessValue.NIL) GoValueRestriction.IS_NIL else GoValueRestriction.IS_NOT_NIL
                is Restriction.Bool -> if (restriction.value) GoValueRestriction.IS_TRUE else GoValueRestriction.IS_FALSE
            }
        }
        return GoDependencyValue.Call(callId(call.range, call.callee), call.range, value.index, restrictions)
    }

    /** The call at [range] of the file, found again from its place in the function's declaration. */
    fun callId(range: TextRange, callee: String): GoCallableId {
        val fileId = fileId ?: return GoResolvedCallableId.INVALID
        val declarationRange = func.location.toTextRange()
        val relativeRange = TextRange(range.startOffset - declarationRange.startOffset, range.endOffset - declarationRange.startOffset)
        return GoDeferredCallableId.Deferred(relativeRange, declarationRange, fileId, callee)
    }
}
