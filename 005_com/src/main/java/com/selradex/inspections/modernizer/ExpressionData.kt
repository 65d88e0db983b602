/*
 * Bundles a matched call with flags for in-body use and negation.
 */
package com.selradex.inspections.modernizer

import com.selradex.psi.GoCallExpr

internal data class ExpressionData(
    val callExpr: GoCallExpr,
    val isUsedInsideIfBody: Boolean,
    val isNegated: Boolean,
)
