package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.summaries.GoNilnessValue
import com.selradex.dfa.symbolicExecution.trace.LocalPath
import com.selradex.dfa.symbolicExecution.trace.LocalStep
import com.selradex.dfa.translator.IrNilnessConstant
import com.intellij.openapi.util.TextRange
import com.intellij.rml.dfa.ir.ast.IrBoolConstant
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrIntConstant
import com.intellij.rml.dfa.ir.ast.IrNullConstant
import com.intellij.rml.dfa.ir.ast.IrVarRefExpr

/** A value a variable may hold: a constant, or an expression over the function's inputs. */
sealed interface SymbolicValue

sealed class ConstantValue : SymbolicValue {
    data class Nilness(val value: GoNilnessValue) : ConstantValue() {
        override fun toString() = if (value == GoNilnessValue.NIL) "nil" else "notnil"
    }

    data class Bool(val value: Boolean) : ConstantValue() {
        override fun toString() = value.toString()
    }

    data class Int(val value: Long) : ConstantValue() {
        override fun toString() = value.toString()
    }
}

sealed class SymbolicExpression : SymbolicValue {
    /** The value the function got as its parameter [index]. */
    data class Parameter(val index: kotlin.Int, val name: String) : SymbolicExpression() {
        override fun toString() = name
    }

    /** The return value [index] of the call. */
    data class CallReturnValue(val index: kotlin.Int, val call: CallExpr) : SymbolicExpression() {
        /** Go returns an error last, after the other results. */
        fun isErrorLikeValue(): Boolean = call.returnArity > 1 && index == call.returnArity - 1

        override fun toString() = if (call.returnArity == 1) "$call" else "$call[$index]"
    }

    data class FieldAccess(val expr: SymbolicExpression, val field: String) : SymbolicExpression() {
        override fun toString() = "$expr.$field"
    }

    /** A value nothing is known about; the reason tells where it came from. */
    data class Unknown(val reason: String) : SymbolicExpression() {
        override fun toString() = "?$reason"
    }

    /**
     * A call at [range]; the loop iteration it ran in is part of it, so each iteration gives other
     * values.
     */
    data class CallExpr(
        val range: TextRange,
        val iteration: kotlin.Int,
        val args: List<SymbolicValues>,
        val returnArity: kotlin.Int,
        val callee: String,
    ) {
        override fun toString() = "$callee@${range.startOffset}" + if (iteration > 0) "#$iteration" else ""
    }
}

/**
 * A set of constants, or all constants but some (negated). The complement of a set of nilness or
 * bool constants is taken within its kind: not {nil} is {notnil}.
 */
class ConstantValueSet private constructor(val values: Set<ConstantValue>, val negated: Boolean) {
    operator fun contains(value: ConstantValue): Boolean = (value in values) != negated

    fun isEmpty(): Boolean = !negated && values.isEmpty()

    fun toSingle(): ConstantValue? = if (!negated && values.size == 1) values.single() else null

    fun negate(): ConstantValueSet {
        if (!negated && values.isNotEmpty()) {
            if (values.all { it is ConstantValue.Nilness }) return of(NILNESS_VALUES - values)
            if (values.all { it is ConstantValue.Bool }) return of(BOOL_VALUES - values)
        }
        return ConstantValueSet(values, !negated)
    }

    infix fun intersect(other: ConstantValueSet): ConstantValueSet = when {
        !negated && !other.negated -> of(values intersect other.values)
        !negated -> of(values - other.values)
        !other.negated -> of(other.values - values)
        else -> ConstantValueSet(values + other.values, true)
    }

    infix fun union(other: ConstantValueSet): ConstantValueSet = when {
        !negated && !other.negated -> of(values + other.values)
        !negated -> ConstantValueSet(other.values - values, true)
        !other.negated -> ConstantValueSet(values - other.values, true)
        else -> ConstantValueSet(values intersect other.values, true)
    }

    override fun equals(other: Any?): Boolean = other is ConstantValueSet && other.values == values && other.negated == negated
    override fun hashCode(): Int = values.hashCode() * 2 + if (negated) 1 else 0
    override fun toString(): String = when {
        negated && values.isEmpty() -> "any"
        negated -> "not $values"
        else -> values.toString()
    }

    companion object {
        private val NILNESS_VALUES = GoNilnessValue.entries.map { ConstantValue.Nilness(it) }.toSet()
        private val BOOL_VALUES = setOf(ConstantValue.Bool(true), ConstantValue.Bool(false))

        val ALL = ConstantValueSet(emptySet(), true)
        val EMPTY = ConstantValueSet(emptySet(), false)

        fun of(values: Set<ConstantValue>) = ConstantValueSet(values, false)
    }
}

/**
 * The values a variable may hold. An expression carries the constants it is known to be among
 * (after `x != nil`, the call result in x is among {notnil}); the local path tells how the values
 * got here.
 */
class SymbolicValues private constructor(
    private val values: Map<SymbolicValue, ConstantValueSet>,
    val localPath: LocalPath?,
) : Set<SymbolicValue> by values.keys {

    /** The constants the expression is known to be among here; all for a constant. */
    fun getRestriction(value: SymbolicValue): ConstantValueSet = values[value] ?: ConstantValueSet.ALL

    fun toConstantValueSet(): ConstantValueSet = values.entries.fold(ConstantValueSet.EMPTY) { acc, (value, restriction) ->
        acc union if (value is ConstantValue) ConstantValueSet.of(setOf(value)) else restriction
    }

    /** Keeps the values that may be among [constants]; an expression keeps what it may still be. */
    fun intersect(constants: ConstantValueSet): SymbolicValues {
        val result = LinkedHashMap<SymbolicValue, ConstantValueSet>()
        for ((value, restriction) in values) {
            if (value is ConstantValue) {
                if (value in constants) result[value] = restriction
            } else {
                val narrowed = restriction intersect constants
                if (!narrowed.isEmpty()) result[value] = narrowed
            }
        }
        return SymbolicValues(result, localPath)
    }

    fun subtract(constant: ConstantValue): SymbolicValues = intersect(toConstantValueSet(constant).negate())

    fun union(other: SymbolicValues): SymbolicValues {
        val result = LinkedHashMap(values)
        for ((value, restriction) in other.values) {
            result[value] = result[value]?.let { it union restriction } ?: restriction
        }
        return SymbolicValues(result, localPath ?: other.localPath)
    }

    fun setLocalPath(path: LocalPath): SymbolicValues = SymbolicValues(values, path)

    fun addLocalStep(step: LocalStep): SymbolicValues = SymbolicValues(values, (localPath ?: LocalPath.empty()) + step)

    /** Marks every expression among the values as no longer followed. */
    internal fun invalidateSymbols(state: State) {
        filterIsInstance<SymbolicExpression>().forEach { state.restrictions.restrict(it, Restriction.Invalidated) }
    }

    override fun equals(other: Any?): Boolean = other is SymbolicValues && other.values == values
    override fun hashCode(): Int = values.hashCode()
    override fun toString(): String = values.entries.joinToString(prefix = "{", postfix = "}") { (value, restriction) ->
        if (value is ConstantValue || restriction == ConstantValueSet.ALL) "$value" else "$value in $restriction"
    }

    companion object {
        fun empty(): SymbolicValues = SymbolicValues(emptyMap(), null)

        fun single(value: SymbolicValue): SymbolicValues = SymbolicValues(mapOf(value to ConstantValueSet.ALL), null)

        fun from(values: Set<SymbolicValue>): SymbolicValues = SymbolicValues(values.associateWith { ConstantValueSet.ALL }, null)
    }
}

fun makeUnknownValue(reason: String): SymbolicValues = SymbolicValues.single(SymbolicExpression.Unknown(reason))

/** The values of both; null stands for none. */
fun unite(a: SymbolicValues?, b: SymbolicValues?): SymbolicValues = when {
    a == null -> b ?: SymbolicValues.empty()
    b == null -> a
    else -> a.union(b)
}

internal fun invalidateSymbols(values: SymbolicValues, state: State) = values.invalidateSymbols(state)

fun toConstantValue(expr: IrConstantExpr): ConstantValue? {
    if (expr is IrNilnessConstant) return ConstantValue.Nilness(if (expr.isNil) GoNilnessValue.NIL else GoNilnessValue.NOT_NIL)
    return when (val constant = expr.const) {
        is IrBoolConstant -> ConstantValue.Bool(constant.value)
        is IrIntConstant -> ConstantValue.Int(constant.value)
        IrNullConstant -> ConstantValue.Nilness(GoNilnessValue.NIL)
    }
}

fun toConstantValueSet(value: ConstantValue): ConstantValueSet = ConstantValueSet.of(setOf(value))

internal fun evalIrExpr(state: State, expr: IrExpr): SymbolicValues = when (expr) {
    is IrVarRefExpr -> state[expr.variable] ?: makeUnknownValue("undefined/${expr.variable}")
    is IrConstantExpr -> toConstantValue(expr)?.let { SymbolicValues.single(it) } ?: makeUnknownValue("constant")
    else -> makeUnknownValue("expression")
}

/** The least integer among the values, if they are all integer constants. */
fun findMinConstInteger(values: SymbolicValues): Long? = integers(values)?.minOrNull()

fun findMaxConstInteger(values: SymbolicValues): Long? = integers(values)?.maxOrNull()

private fun integers(values: SymbolicValues): List<Long>? =
    if (values.all { it is ConstantValue.Int }) values.map { (it as ConstantValue.Int).value } else null

/**
 * An error result that is overwritten before anything checked it is lost unchecked, like one
 * assigned to `_`: it is invalidated, unless another variable still holds it.
 */
internal fun invalidateCallReturnValuesIfNeeded(oldValues: SymbolicValues, state: State) {
    for (value in oldValues.filterIsInstance<SymbolicExpression.CallReturnValue>()) {
        if (!value.isErrorLikeValue() || state.restrictions.getRestriction(value) != null) continue
        val heldElsewhere = state.allVars.values.count { value in it } > 1
        if (!heldElsewhere) state.restrictions.restrict(value, Restriction.Invalidated)
    }
}
