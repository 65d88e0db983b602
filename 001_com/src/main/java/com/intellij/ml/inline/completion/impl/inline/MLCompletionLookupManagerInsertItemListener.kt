/*
 * Attaches a listener to each newly active lookup. When a code-completion item is selected, the
 * listener schedules, on a later UI turn, a manual inline-completion call with the
 * LookupItemInserted purpose. The call is skipped when a live template is active in the editor or
 * when the item is a command completion element.
 */
package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.completion.command.CommandCompletionLookupElement
import com.intellij.codeInsight.inline.completion.InlineCompletion
import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.lookup.Lookup
import com.intellij.codeInsight.lookup.LookupEvent
import com.intellij.codeInsight.lookup.LookupListener
import com.intellij.codeInsight.lookup.LookupManagerListener
import com.intellij.codeInsight.template.TemplateManager
import com.intellij.openapi.application.runReadAction
import com.intellij.util.application

class MLCompletionLookupManagerInsertItemListener : LookupManagerListener {
  override fun activeLookupChanged(oldLookup: Lookup?, newLookup: Lookup?) {
    // A null newLookup, for example when a lookup closes, gets no listener.
    newLookup?.addLookupListener(Listener())
  }

  private class Listener : LookupListener {
    override fun itemSelected(event: LookupEvent) {
      val editor = runReadAction {
        // only lookups that are code completion are handled
        event.lookup?.editor?.takeIf { event.lookup.isCompletion }
      } ?: return
      val project = runReadAction(MLCompletionLookupManagerInsertItemListenerListenerItemSelectedProjectClosure(event))
      // Deferring lets the item insertion finish before the template check and the inline call
      // look at the editor.
      application.invokeLater {
        if (TemplateManager.getInstance(project).getActiveTemplate(editor) != null) {
          return@invokeLater
        }
        if (event.item?.`as`(CommandCompletionLookupElement::class.java) != null) {
          return@invokeLater
        }
        val handler = InlineCompletion.getHandlerOrNull(editor) ?: return@invokeLater
        // Unlike the first-line follow-up, this call names no single provider. It keeps invoking
        // until a session is created.
        InlineCompletionEvent.ManualCall.createForProviders(
          editor,
          triggerType = MLCompletionManualCallPurpose.LookupItemInserted,
        ).invokeUntilSessionCreated(handler)
      }
    }
  }
}
