/*
 * Returns the event's editor only when the active lookup's current item is an ML lookup element
 * applicable to the given provider, and null otherwise.
 */
package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.ml.inline.completion.impl.inline.lookup.MLCompletionLookupElement
import com.intellij.openapi.editor.Editor

internal class MLInlineCompletionProviderGetEditorIfApplicableClosure5(
  private val event: InlineCompletionEvent,
  private val provider: MLInlineCompletionProvider,
) : () -> Editor? {
  override fun invoke(): Editor? {
    // The event must be a Backspace event; any other kind fails this cast.
    val lookup = LookupManager
      .getActiveLookup((event as InlineCompletionEvent.Backspace).editor)

    val ourItem = MLCompletionLookupElement.isInstanceFor(lookup?.currentItem, provider)
    return event.editor.takeIf { ourItem }
  }
}
