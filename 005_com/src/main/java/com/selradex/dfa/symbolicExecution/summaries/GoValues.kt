package com.selradex.dfa.symbolicExecution.summaries

import com.selradex.dfa.symbolicExecution.summaries.id.GoCallableId
import com.selradex.dfa.symbolicExecution.trace.LocalPath
import com.intellij.openapi.util.TextRange

enum class GoNilnessValue {
    NIL, NOT_NIL
}

/**
 * What a caller requires of one return value of a call: e.g. `if err != nil` after `v, err := f()`
 * puts IS_NOT_NIL on the error slot.
 */
enum class GoValueRestriction {
    NOT_RESTRICTED, UNKNOWN, IS_NIL, IS_NOT_NIL, IS_TRUE, IS_FALSE
}

/**
 * A value known inside one function. The local path tells where it came from and is no part of
 * its identity.
 */
sealed class GoConstantValue {
    var localPath: LocalPath? = null
        private set

    fun withLocalPath(path: LocalPath?): GoConstantValue = copyValue().also { it.localPath = path }

    protected abstract fun copyValue(): GoConstantValue

    data class Nilness(val value: GoNilnessValue) : GoConstantValue() {
        override fun copyValue() = copy()
        override fun toString() = value.name.lowercase()
    }

    data class Bool(val value: Boolean) : GoConstantValue() {
        override fun copyValue() = copy()
        override fun toString() = value.toString()
    }

    /** Any value: nothing is known. */
    object Unknown : GoConstantValue() {
        override fun copyValue() = this
        override fun toString() = "unknown"
    }

    /** A value of a type the analysis does not model. */
    object Unsupported : GoConstantValue() {
        override fun copyValue() = this
        override fun toString() = "unsupported"
    }
}

/**
 * A value that depends on what the function receives or calls.
 */
sealed class GoDependencyValue {
    var localPath: LocalPath? = null

    /** The value of the parameter of the given index. */
    data class Parameter(val index: Int) : GoDependencyValue() {
        override fun toString() = "param#$index"
    }

    /**
     * The return value [returnIndex] of the call at [range] to [id]; [returnValueRestrictions]
     * holds one restriction per return value of the call.
     */
    data class Call(
        val id: GoCallableId,
        val range: TextRange?,
        val returnIndex: Int,
        val returnValueRestrictions: List<GoValueRestriction>,
    ) : GoDependencyValue() {
        val returnArity: Int get() = returnValueRestrictions.size

        override fun toString() = "$id()[$returnIndex]$returnValueRestrictions"
    }
}

/**
 * The possible values of one expression: constants known locally and values that depend on
 * parameters and calls.
 */
data class GoValueSummary(
    val local: Set<GoConstantValue>,
    val dependencies: Set<GoDependencyValue>,
) {
    operator fun plus(other: GoValueSummary): GoValueSummary =
        GoValueSummary(local + other.local, dependencies + other.dependencies)

    override fun toString(): String = (local.map { it.toString() } + dependencies.map { it.toString() })
        .joinToString(prefix = "{", postfix = "}")

    companion object {
        val EMPTY = GoValueSummary(emptySet(), emptySet())

        fun of(vararg values: GoConstantValue) = GoValueSummary(values.toSet(), emptySet())
        fun of(vararg values: GoDependencyValue) = GoValueSummary(emptySet(), values.toSet())
    }
}
