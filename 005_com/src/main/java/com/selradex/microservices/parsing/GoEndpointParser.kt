package com.selradex.microservices.parsing

import com.selradex.microservices.declarations.HttpMethodResolution
import com.selradex.psi.GoArgumentList
import com.selradex.psi.GoCallExpr
import com.selradex.psi.GoReferenceExpression
import com.selradex.psi.GoStringLiteral
import com.intellij.psi.ElementManipulators

/** The HTTP methods and the URL path a string literal names; no methods means any method, a null URL none. */
data class GoEndpoint(val httpMethods: List<String>, val url: String?)

/**
 * Reads an HTTP route from a Go string: `[METHOD ][HOST]/PATH` (the patterns of net/http's ServeMux). The URL is the
 * tail of the literal's value from the path's first slash.
 */
object GoEndpointParser {
  val HTTP_METHODS: List<String> = listOf("GET", "HEAD", "POST", "PUT", "PATCH", "DELETE", "CONNECT", "OPTIONS", "TRACE")

  private val PATTERN = Regex("""^(?:([A-Z]+)[ \t]+)?[^/ \t]*(/\S*)$""")

  fun parse(literal: GoStringLiteral, resolution: HttpMethodResolution): GoEndpoint {
    val value = ElementManipulators.getValueTextRange(literal).substring(literal.text)
    val match = PATTERN.matchEntire(value) ?: return GoEndpoint(emptyList(), null)
    val method = match.groupValues[1].takeIf { it.isNotEmpty() }
    if (method != null) return GoEndpoint(listOf(method), match.groupValues[2])
    val callMethod = if (resolution == HttpMethodResolution.PATTERN_OR_CALL_NAME) callMethodName(literal) else null
    return GoEndpoint(listOfNotNull(callMethod), match.groupValues[2])
  }

  /** The HTTP method a call taking the literal first is named after (GET, Get, ...), or null. */
  private fun callMethodName(literal: GoStringLiteral): String? {
    val arguments = literal.parent as? GoArgumentList ?: return null
    if (arguments.expressionList.firstOrNull() != literal) return null
    val callee = (arguments.parent as? GoCallExpr)?.expression as? GoReferenceExpression ?: return null
    return callee.identifier.text.uppercase().takeIf { it in HTTP_METHODS }
  }
}
