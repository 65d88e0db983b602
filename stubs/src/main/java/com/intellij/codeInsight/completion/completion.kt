// Host stand-in: completion results, their matchers and priorities. The launcher runs no completion popup of its
// own; these classes hold what contributors give.
package com.intellij.codeInsight.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementDecorator
import com.intellij.openapi.util.Key

/** Decides whether a lookup string fits what was typed. */
abstract class PrefixMatcher(val prefix: String) {
  abstract fun prefixMatches(name: String): Boolean

  open fun prefixMatches(element: LookupElement): Boolean = element.getAllLookupStrings().any { prefixMatches(it) }

  abstract fun cloneWithPrefix(prefix: String): PrefixMatcher
}

class PlainPrefixMatcher(prefix: String) : PrefixMatcher(prefix) {
  override fun prefixMatches(name: String): Boolean = name.startsWith(prefix, ignoreCase = true)
  override fun cloneWithPrefix(prefix: String): PrefixMatcher = PlainPrefixMatcher(prefix)
}

/** Orders completion items; the stand-in keeps their order. */
interface CompletionSorter {
  companion object {
    /** The sorter of a completion pass; the stand-in keeps the order the items come in. */
    @JvmStatic
    fun defaultSorter(parameters: CompletionParameters, matcher: PrefixMatcher): CompletionSorter = object : CompletionSorter {}
  }
}

/** An item with the matcher and sorter it came with. */
class CompletionResult private constructor(val lookupElement: LookupElement, val prefixMatcher: PrefixMatcher, val sorter: CompletionSorter) {
  companion object {
    /** The result, or null when the item does not fit the matcher. */
    @JvmStatic
    fun wrap(lookupElement: LookupElement, matcher: PrefixMatcher, sorter: CompletionSorter): CompletionResult? =
      if (matcher.prefixMatches(lookupElement)) CompletionResult(lookupElement, matcher, sorter) else null
  }
}

object PrioritizedLookupElement {
  class Prioritized(delegate: LookupElement, val priority: Double = 0.0, val explicitProximity: Int = 0, val grouping: Int = 0) :
    LookupElementDecorator<LookupElement>(delegate)

  @JvmStatic
  fun withPriority(element: LookupElement, priority: Double): LookupElement = Prioritized(element, priority = priority)

  @JvmStatic
  fun withExplicitProximity(element: LookupElement, explicitProximity: Int): LookupElement = Prioritized(element, explicitProximity = explicitProximity)

  @JvmStatic
  fun withGrouping(element: LookupElement, grouping: Int): LookupElement = Prioritized(element, grouping = grouping)
}

object CodeCompletionHandlerBase {
  @JvmField
  val DIRECT_INSERTION: Key<Boolean> = Key.create("CodeCompletionHandlerBase.directInsertion")
}
