/*
 * Callback interface that the symbolic interpreter calls with the current State around blocks,
 * statements, function entry and exit, and calls. Every hook has a no-op default, so an
 * implementation overrides only the hooks it needs.
 */
package com.selradex.dfa.symbolicExecution.interpreter

import com.intellij.rml.dfa.ir.ast.IrFunctionDecl
import com.intellij.rml.dfa.ir.ast.IrStatement
import com.intellij.rml.dfa.ir.ast.IrVarID
import com.intellij.rml.dfa.ir.cfg.IrCFGBlock

internal interface SymbolicInterpreterObserver {

    fun beforeBlock(state: State, block: IrCFGBlock) {}
    fun afterBlock(state: State, block: IrCFGBlock) {}

    fun beforeStatement(state: State, stmt: IrStatement) {}
    fun afterStatement(state: State, stmt: IrStatement) {}

    fun processFunctionEntry(state: State, decl: IrFunctionDecl) {}
    fun processFunctionExit(state: State, decl: IrFunctionDecl) {}

    fun handleCall(state: State, call: SymbolicExpression.CallExpr) {}

    /**
     * @return whether to remove the temp var from the state.
     */
    fun shouldRemoveTempVar(state: State, varId: IrVarID, value: SymbolicValues): Boolean {
        // By default every temporary variable is removed unless an implementation overrides this.
        return true
    }
}
