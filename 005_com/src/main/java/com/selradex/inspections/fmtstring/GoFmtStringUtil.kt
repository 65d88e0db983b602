package com.selradex.inspections.fmtstring

import com.selradex.psi.GoExpression

/** Helpers over the format strings of fmt-like calls. */
object GoFmtStringUtil {
  /** The text of a constant string expression (a literal or a string constant), or null when it is not one. */
  @JvmStatic
  fun getStringValue(expression: GoExpression): String? = expression.value?.value as? String
}
