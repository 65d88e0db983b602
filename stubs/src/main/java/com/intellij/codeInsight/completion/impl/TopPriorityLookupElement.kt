// Host stand-in: an item kept at the top of the completion popup.
package com.intellij.codeInsight.completion.impl

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementDecorator

class TopPriorityLookupElement private constructor(delegate: LookupElement, val notSelectedByDefault: Boolean) :
  LookupElementDecorator<LookupElement>(delegate) {
  companion object {
    @JvmStatic
    fun prioritizeToTop(element: LookupElement, notSelectedByDefault: Boolean = false): LookupElement = TopPriorityLookupElement(element, notSelectedByDefault)
  }
}
