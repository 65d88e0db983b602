/*
 * Injects URL path references into Go string literals. GoEndpointParser, with the given HTTP
 * method resolution, finds the URL inside a literal. That URL is mapped to a range at the end of
 * the literal's value and decoded into a PartiallyKnownString. UrlPathReferenceInjector parses
 * that string with the specification's parser. In declaration mode the references belong to the
 * literal itself; otherwise the literal gets absolute or relative URL references.
 */
package com.selradex.microservices.references

import com.selradex.microservices.declarations.HttpMethodResolution
import com.selradex.microservices.parsing.GoEndpointParser
import com.selradex.microservices.semantic.GoUrlPathSpecification
import com.selradex.psi.GoStringLiteral
import com.intellij.microservices.url.references.UrlPathReferenceInjector
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.util.PartiallyKnownString
import com.intellij.util.ProcessingContext

internal class GoUrlPathReferenceProvider(
  private val httpMethodResolution: HttpMethodResolution,
  private val isDeclaration: Boolean,
) : PsiReferenceProvider() {

  private val specification = GoUrlPathSpecification(httpMethodResolution)
  /**
   * The root context comes from the specification, drops the last appended text and carries the
   * declaration flag, so one injector serves either declarations or usages.
   */
  private val injector = UrlPathReferenceInjector.forPartialStringFrom(specification.parser, ::toPartiallyKnownString)
    .withDefaultRootContextProviderFactory {
      specification.getUrlPathContext(it)
        .withoutLastAppendedText()
        .withDeclarationFlag(isDeclaration)
    }

  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<out PsiReference> {
    // Elements that are not Go string literals get no references.
    if (element !is GoStringLiteral) return emptyArray()
    if (isDeclaration) {
      return injector.buildReferences(element).forPsiElement(element)
    }
    else {
      return injector.buildAbsoluteOrRelativeReferences(element, element)
    }
  }

  private fun toPartiallyKnownString(expression: GoStringLiteral): PartiallyKnownString? {
    val (_, url) = GoEndpointParser.parse(expression, httpMethodResolution)
    // A literal that the parser does not see as an endpoint URL yields null, so no references are
    // built for it.
    if (url == null) return null

    val hostRange = ElementManipulators.getValueTextRange(expression)
    // Takes the last url.length characters of the value range; for example, a value range [1, 14)
    // with a 5-character URL gives [9, 14).
    val urlRangeInHost = TextRange(hostRange.endOffset - url.length, hostRange.endOffset)

    val escaper = expression.createLiteralTextEscaper()
    val decoded = StringBuilder()
    // When the escaper cannot decode the range, null is returned and the literal gets no URL
    // references.
    if (escaper.decode(urlRangeInHost, decoded)) {
      return PartiallyKnownString(decoded.toString(), expression, urlRangeInHost)
    }
    return null
  }
}
