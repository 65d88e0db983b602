package com.selradex.inspections

import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoConditionalExpr
import com.selradex.psi.GoExpression
import com.selradex.psi.GoParenthesesExpr
import com.selradex.psi.GoReferenceExpression

/** The conditions of Go's error handling: `err != nil`, `err == ErrX`, `errors.Is(...)`, `errors.As(...)`. */
object GoErrorHandlingUtil {
  @JvmStatic
  fun isErrorsIsCall(expression: GoExpression?): Boolean = isCallOf(expression, "errors.Is")

  @JvmStatic
  fun isErrorsAsCall(expression: GoExpression?): Boolean = isCallOf(expression, "errors.As")

  /**
   * An `==` or `!=` comparison of an error: one side is a name that stands for an error by Go's naming convention
   * (`err`, `fooErr`, `ErrFoo`, `errFoo`), the other a name, `nil` or another error.
   */
  @JvmStatic
  fun isEqualityComparisonWithErrors(condition: GoExpression?): Boolean {
    val comparison = unwrap(condition) as? GoConditionalExpr ?: return false
    if (comparison.eq == null && comparison.notEq == null) return false
    val left = unwrap(comparison.left) as? GoReferenceExpression ?: return false
    val right = unwrap(comparison.right) as? GoReferenceExpression ?: return false
    return isErrorName(left.text) || isErrorName(right.text)
  }

  private fun isErrorName(name: String): Boolean {
    val last = name.substringAfterLast('.')
    return last == "err" || last.startsWith("Err") || last.startsWith("err") && last.length > 3 && last[3].isUpperCase() ||
           last.endsWith("Err") || last.endsWith("Error") && last != "Error"
  }

  private fun isCallOf(expression: GoExpression?, name: String): Boolean {
    val call = unwrap(expression) as? GoCallExpr ?: return false
    return call.expression.text.filterNot { it.isWhitespace() } == name
  }

  private fun unwrap(expression: GoExpression?): GoExpression? {
    var current = expression
    while (current is GoParenthesesExpr) current = current.expression
    return current
  }
}
