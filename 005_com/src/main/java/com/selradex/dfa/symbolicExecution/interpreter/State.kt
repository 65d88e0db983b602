/*
 * Tracks the symbolic values of IR variables during interpretation, together with a restriction
 * handler and a resource handler. A variable marked as leaked reads back as an unknown value named
 * after it, united with its stored value when leakedVarHasOriginalValues is set, and writing to it
 * invalidates the new value's symbols first. Each read of a temporary variable that has a value is
 * recorded, so cleanupTempVars can drop it later unless a caller unmarks it. merge and copy build
 * new states from combined or copied maps, sets and handlers, and both start with an empty
 * temp-read record.
 */
package com.selradex.dfa.symbolicExecution.interpreter

import com.selradex.dfa.symbolicExecution.common.joinToSortedString
import com.selradex.dfa.symbolicExecution.common.merge
import com.selradex.dfa.translator.isBlankVar
import com.selradex.dfa.translator.isTmpVar
import com.intellij.rml.dfa.ir.ast.IrVarID

internal class State private constructor(
    private val vars: MutableMap<IrVarID, SymbolicValues>,
    private val leakedVarHasOriginalValues: Boolean,
    private val varLeaks: MutableSet<IrVarID>,
    val restrictions: SymbolicRestrictionHandler,
    val resources: SymbolicResourceHandler,
) {
    /**
     * Filled only by get, and never passed to the constructor, so merge and copy do not carry
     * pending cleanups over.
     */
    private val tempVars: MutableSet<IrVarID> = mutableSetOf()

    constructor(
        leakedVarHasOriginalValues: Boolean
    ) : this(
        mutableMapOf(), leakedVarHasOriginalValues, mutableSetOf(), SymbolicRestrictionHandler(), SymbolicResourceHandler()
    )

    operator fun get(varId: IrVarID): SymbolicValues? {
        val value = when {
            // The leak check comes first, so reading a leaked temporary variable never records it
            // for cleanup.
            varLeaks.contains(varId) -> {
                if (leakedVarHasOriginalValues) {
                    unite(vars[varId], makeLeakedUnknownValue(varId))
                } else {
                    makeLeakedUnknownValue(varId)
                }
            }
            else -> {
                vars[varId].also {
                    // A read that returns null is not recorded, because there is nothing to
                    // remove.
                    if (varId.isTmpVar() && it != null) {
                        tempVars.add(varId)
                    }
                }
            }
        }
        return value
    }

    operator fun set(varId: IrVarID, value: SymbolicValues) {
        // The blank variable is never stored, so later reads of it return null unless it has
        // leaked.
        if (varId.isBlankVar()) return // support Go discard variable (`_`)
        if (varLeaks.contains(varId)) {
            value.invalidateSymbols(this)
        }

        vars[varId] = value
    }

    val allVars: Map<IrVarID, SymbolicValues>
        get() = vars.toMap()

    fun markVarLeak(varId: IrVarID) {
        varLeaks += varId
    }

    fun isLeaked(varId: IrVarID): Boolean {
        return varId in varLeaks
    }

    infix fun merge(other: State): State {
        // Both sides must use the same leak mode, because the merged state keeps this side's flag.
        assert(this.leakedVarHasOriginalValues == other.leakedVarHasOriginalValues)

        return State(
            merge(vars, other.vars, StateMergeNewVarsClosure).toMutableMap(),
            this.leakedVarHasOriginalValues,
            (this.varLeaks + other.varLeaks).toMutableSet(),
            this.restrictions merge other.restrictions,
            this.resources merge other.resources
        )
    }

    fun copy(): State {
        return State(
            vars.toMutableMap(),
            this.leakedVarHasOriginalValues,
            this.varLeaks.toMutableSet(),
            this.restrictions.copy(),
            this.resources.copy()
        )
    }

    /**
     * Remove all temporary variables read in current state from state.
     */
    fun cleanupTempVars() {
        // Removes only the value; leak marks and the handlers stay as they are.
        tempVars.forEach { vars.remove(it) }
        tempVars.clear()
    }

    fun getTempVarsToCleanup(): Set<IrVarID> = tempVars.toSet()

    /**
     * Lets a caller keep a variable that was read through get out of the next cleanupTempVars.
     */
    fun unmarkTempVarForCleanup(varId: IrVarID) {
        tempVars.remove(varId)
    }

    private fun makeLeakedUnknownValue(varId: IrVarID): SymbolicValues {
        return makeUnknownValue("leak/$varId")
    }

    override fun toString(): String {
        // Temporary and blank variables are filtered out before get is called, so printing never
        // adds entries to tempVars; the non-null assertion holds because every remaining key is in
        // vars or is leaked.
        val varsString = vars.keys.filterNot { it.isTmpVar() || it.isBlankVar() }.map { it to get(it)!! }.joinToSortedString(transform = StateToStringVarsStringClosure3)
        return "vars={$varsString}, restrictions={$restrictions}"
    }
}
