// Host stand-in: URL path references in string literals: the parser of a partly known URL string, the context a
// URL is read in (its HTTP methods, whether it declares the URL) and the injector that makes one reference a segment.
package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.util.PartiallyKnownString

/** Reads the URL path of a string. */
open class UrlPksParser {
  open fun parseUrlPath(pks: PartiallyKnownString): UrlPath = UrlPath.fromExactString(pks.valueIfKnown)
}

/** What a URL string means where it stands: the HTTP methods it is used with, and whether it declares the URL. */
class UrlPathContext(
  val methods: Set<String>,
  val isDeclaration: Boolean = false,
  private val appendedTexts: List<String> = emptyList(),
) {
  fun withoutLastAppendedText(): UrlPathContext = UrlPathContext(methods, isDeclaration, appendedTexts.dropLast(1))

  fun withDeclarationFlag(isDeclaration: Boolean): UrlPathContext = UrlPathContext(methods, isDeclaration, appendedTexts)
}

/** A reference on one segment of a URL path in a string; the stand-in resolves it to nothing. */
class UrlSegmentReference(
  private val host: PsiElement,
  private val range: TextRange,
  val context: UrlPathContext,
) : PsiReference {
  override fun getElement(): PsiElement = host
  override fun getRangeInElement(): TextRange = range
  override fun resolve(): PsiElement? = null
  override fun getCanonicalText(): String = range.substring(host.text)
  override fun handleElementRename(newElementName: String): PsiElement = host
  override fun bindToElement(element: PsiElement): PsiElement = host
  override fun isReferenceTo(element: PsiElement): Boolean = false
  override fun isSoft(): Boolean = true
}

/** Makes the URL segment references of elements of type [S], from the partly known string each holds. */
class UrlPathReferenceInjector<S : PsiElement> private constructor(
  private val parser: UrlPksParser,
  private val toPks: (S) -> PartiallyKnownString?,
  private val rootContext: (S) -> UrlPathContext,
) {
  /** The references of one element, ready to be put on a host element. */
  inner class References(private val element: S) {
    fun forPsiElement(host: PsiElement): Array<PsiReference> = segmentReferences(element, host, rootContext(element))
  }

  fun withDefaultRootContextProviderFactory(factory: (S) -> UrlPathContext): UrlPathReferenceInjector<S> =
    UrlPathReferenceInjector(parser, toPks, factory)

  fun buildReferences(element: S): References = References(element)

  /** The references of a URL that is absolute (begins with a slash) or relative to another. */
  fun buildAbsoluteOrRelativeReferences(element: S, host: PsiElement): Array<PsiReference> =
    segmentReferences(element, host, rootContext(element))

  private fun segmentReferences(element: S, host: PsiElement, context: UrlPathContext): Array<PsiReference> {
    val pks = toPks(element) ?: return PsiReference.EMPTY_ARRAY
    if (parser.parseUrlPath(pks).segments.isEmpty()) return PsiReference.EMPTY_ARRAY
    val result = mutableListOf<PsiReference>()
    var start = 0
    val text = pks.valueIfKnown
    while (start <= text.length) {
      val end = text.indexOf('/', start).let { if (it < 0) text.length else it }
      if (end > start) result += UrlSegmentReference(host, TextRange(pks.rangeInHost.startOffset + start, pks.rangeInHost.startOffset + end), context)
      start = end + 1
    }
    return result.toTypedArray()
  }

  companion object {
    @JvmStatic
    fun <S : PsiElement> forPartialStringFrom(parser: UrlPksParser, toPks: (S) -> PartiallyKnownString?): UrlPathReferenceInjector<S> =
      UrlPathReferenceInjector(parser, toPks) { UrlPathContext(emptySet()) }
  }
}
