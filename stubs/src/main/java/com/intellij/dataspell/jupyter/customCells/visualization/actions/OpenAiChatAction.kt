// Stand-in of the data-science IDE's notebook support (not here): the AI link of a visualization cell.
package com.intellij.dataspell.jupyter.customCells.visualization.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.extensions.ExtensionPointName
import kotlinx.coroutines.CoroutineScope
import javax.swing.Icon
import javax.swing.JComponent

interface OpenAiChatAction {
  val name: String
  val icon: Icon

  /** Runs the link's action in the cell's scope; the component is the link. */
  fun perform(anActionEvent: AnActionEvent, scope: CoroutineScope, component: JComponent)

  companion object {
    val EP_NAME: ExtensionPointName<OpenAiChatAction> = ExtensionPointName("com.intellij.dataspell.visualizationCellAiAction")
  }
}
