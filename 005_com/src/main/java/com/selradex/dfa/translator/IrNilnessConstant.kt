package com.selradex.dfa.translator

import com.intellij.rml.dfa.ir.IrLocation
import com.intellij.rml.dfa.ir.ast.IrConstantExpr
import com.intellij.rml.dfa.ir.ast.IrExpr
import com.intellij.rml.dfa.ir.ast.IrNullConstant

/**
 * Go's nil, and the "not nil" that a check such as `p != nil` compares with.
 */
sealed class IrNilnessConstant(val isNil: Boolean) : IrConstantExpr(IrNullConstant, IrLocation(0, 0)) {
    object Nil : IrNilnessConstant(true)
    object NotNil : IrNilnessConstant(false)

    fun invert(): IrExpr = if (isNil) NotNil else Nil

    override fun toString(): String = if (isNil) "nil" else "notnil"
}
