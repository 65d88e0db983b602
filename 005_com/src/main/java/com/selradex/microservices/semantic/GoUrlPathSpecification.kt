package com.selradex.microservices.semantic

import com.selradex.microservices.declarations.HttpMethodResolution
import com.selradex.microservices.parsing.GoEndpointParser
import com.selradex.psi.GoStringLiteral
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPksParser

/** How URL strings of Go code are read: their parser, and the context (HTTP methods) of a literal. */
class GoUrlPathSpecification(private val httpMethodResolution: HttpMethodResolution) {
  val parser: UrlPksParser = UrlPksParser()

  fun getUrlPathContext(literal: GoStringLiteral): UrlPathContext =
    UrlPathContext(GoEndpointParser.parse(literal, httpMethodResolution).httpMethods.toSet())
}
