/*
 * Bundles a unary expression, a variable definition and that definition's integer index into one
 * value.
 */
package com.selradex.inspections.modernizer

import com.selradex.psi.GoUnaryExpr
import com.selradex.psi.GoVarDefinition

internal data class SimplifyWithNewMatchData(
  val addressOfExpr: GoUnaryExpr,
  val varDef: GoVarDefinition,
  val varDefIndex: Int,
)
