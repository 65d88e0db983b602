/*
 * Pairs two flags recording whether a variable is used outside and inside an if body.
 */
package com.selradex.inspections.modernizer

internal data class VariableUsage(
  val isUsedOutsideIfBody: Boolean,
  val isUsedInsideIfBody: Boolean
)
