/*
 * Updates the inline completion shortcut hint inlays when the completion lookup changes, so their
 * renderers redraw against the current lookup state. It acts only in `LookupItemWhenCollision`
 * mode. When a lookup goes away, the inlays in the old lookup's editor are updated. When a lookup
 * appears, a listener updates them once, on the first change of the current item. Updates are
 * deferred to a later UI event via `invokeLater`.
 */
package com.intellij.ml.inline.completion.impl.inline.shortcut

import com.intellij.codeInsight.inline.completion.shortcut.InlineCompletionShortcutHintRendererBase
import com.intellij.codeInsight.lookup.Lookup
import com.intellij.codeInsight.lookup.LookupEvent
import com.intellij.codeInsight.lookup.LookupListener
import com.intellij.codeInsight.lookup.LookupManagerListener
import com.intellij.ml.inline.completion.impl.MLCompletionUxMode
import com.intellij.ml.inline.completion.impl.configuration.MLCompletionSettings
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.util.application

class InlineShortcutLookupManagerListener : LookupManagerListener {

  private class Listener(
    private val repaint: () -> Unit,
  ) : LookupListener {

    /**
     * Guards so that `repaint` runs only on the first current-item change of this lookup; later
     * selection changes are ignored.
     */
    private var isRepainted = false
    override fun currentItemChanged(event: LookupEvent) {
      if (isRepainted) return
      isRepainted = true

      repaint()
    }
  }


  private fun repaintInlays(editor: Editor) {
    // Only `EditorImpl` editors are refreshed; other editors are skipped silently.
    if (editor !is EditorImpl) return

    // Deferred with `invokeLater`. Only after-line-end inlays on the caret's logical line whose
    // renderer is a shortcut hint renderer are updated.
    application.invokeLater {
      val logicalLine = editor.caretModel.logicalPosition.line
      editor.inlayModel.getAfterLineEndElementsForLogicalLine(logicalLine).forEach { inlay ->
        if (inlay.renderer is InlineCompletionShortcutHintRendererBase)
          inlay.update()
      }
    }
  }

  override fun activeLookupChanged(oldLookup: Lookup?, newLookup: Lookup?) {
    when (MLCompletionSettings.getInstance().uxMode) {
      MLCompletionUxMode.Independent -> return
      MLCompletionUxMode.LookupItemWhenCollision -> {
        if (newLookup == null) {
          val editor = runReadAction {
            // Returns without work when there was no previous lookup either.
            oldLookup?.editor
          } ?: return
          repaintInlays(editor)
        }
        else {
          val editor = runReadAction {
            newLookup.editor
          }
          // Each new lookup gets its own listener, so the once-only flag resets per lookup.
          newLookup.addLookupListener(Listener { repaintInlays(editor) })
        }
      }
    }
  }
}
