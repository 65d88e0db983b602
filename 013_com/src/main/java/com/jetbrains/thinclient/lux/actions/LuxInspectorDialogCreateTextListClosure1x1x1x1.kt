/*
 * Builds a Swing list of the non-blank text drawn by the component's panel during one forced host
 * repaint. A renderer listener is attached under a fresh lifetime, and it trims and appends the
 * text of each text draw command. The repaint callback terminates that lifetime, so collection
 * stops once the repaint is done.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import javax.swing.AbstractListModel

class LuxInspectorDialogCreateTextListClosure1x1x1x1(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {
  private val allText = mutableListOf<String>()

  override fun getSize(): Int {
    return allText.size
  }

  override fun getElementAt(index: Int): String {
    return allText[index]
  }

  init {
    val listener = object : LuxRendererListener {
      override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
        val textCommand = operation.command as? LxDrawTextCommand ?: return
        val text = textCommand.text.trim()
        if (text.isEmpty()) {
          return
        }
        allText.add(text)
        // Tells list views that exactly one row was added at the last index: after a third string
        // is appended, the interval fired is 2 to 2.
        fireIntervalAdded(this, allText.size - 1, allText.size - 1)
      }
    }
    val lifetimeDefinition = LifetimeDefinition()
    holder.panel.addRendererListener(lifetimeDefinition, listener)

    // Collect the drawn text during one host repaint, then stop listening
    holder.panel.forceHostToRepaint {
      lifetimeDefinition.terminate()
    }
  }
}
