package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.common.joinToSortedString
import com.selradex.dfa.symbolicExecution.summaries.GoNilnessValue

/**
 * What the function's checks tell about an expression on one path: it is nil, not nil, true,
 * false, or it was used in a way the analysis does not follow (Invalidated).
 */
sealed class Restriction {
    data class Nilness(val value: GoNilnessValue) : Restriction() {
        companion object {
            fun isNil() = Nilness(GoNilnessValue.NIL)
            fun isNotNil() = Nilness(GoNilnessValue.NOT_NIL)
        }
    }

    data class Bool(val value: Boolean) : Restriction()

    object Invalidated : Restriction() {
        override fun toString() = "Invalidated"
    }

    companion object {
        fun fromConstant(constant: ConstantValue): Restriction? = when (constant) {
            is ConstantValue.Nilness -> Nilness(constant.value)
            is ConstantValue.Bool -> Bool(constant.value)
            is ConstantValue.Int -> null
        }
    }
}

/**
 * The restrictions on the expressions of one path. A later check replaces an earlier one; an
 * invalidated expression stays invalidated. Where paths join, an expression checked one way on
 * one path and another way on another is invalidated; a check on one path only is kept.
 */
class SymbolicRestrictionHandler private constructor(
    private val restrictions: MutableMap<SymbolicExpression, Restriction>,
) {
    constructor() : this(mutableMapOf())

    fun restrict(expr: SymbolicExpression, restriction: Restriction) {
        if (restrictions[expr] == Restriction.Invalidated) return
        restrictions[expr] = restriction
    }

    fun getRestriction(expr: SymbolicExpression): Restriction? = restrictions[expr]

    infix fun merge(other: SymbolicRestrictionHandler): SymbolicRestrictionHandler {
        val result = mutableMapOf<SymbolicExpression, Restriction>()
        for (expr in restrictions.keys + other.restrictions.keys) {
            val mine = restrictions[expr]
            val theirs = other.restrictions[expr]
            result[expr] = when {
                mine == null -> theirs!!
                theirs == null || theirs == mine -> mine
                else -> Restriction.Invalidated
            }
        }
        return SymbolicRestrictionHandler(result)
    }

    fun copy(): SymbolicRestrictionHandler = SymbolicRestrictionHandler(restrictions.toMutableMap())

    override fun toString(): String = restrictions.entries.joinToSortedString { (expr, restriction) -> "$expr: $restriction" }
}
