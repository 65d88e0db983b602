// The launcher's part of the Data Wrangler table and of a notebook's visualization cell (their plug-ins are not
// here): each action runs the commands (or AI links) other plug-ins register, as a click on them in a table or cell
// would, with a stand-in component as the clicked one.
package host

import com.intellij.dataWrangler.llm.DWCommandAction
import com.intellij.dataspell.jupyter.customCells.visualization.actions.OpenAiChatAction
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import java.awt.event.MouseEvent
import javax.swing.JButton
import javax.swing.JComponent

private fun clickOn(e: AnActionEvent, component: JComponent): AnActionEvent {
  val click = MouseEvent(component, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 0, 0, 1, false)
  return AnActionEvent.createEvent(e.dataContext, null, ActionPlaces.UNKNOWN, ActionUiKind.NONE, click)
}

class HostDataWranglerCommandsAction : AnAction("Data Wrangler Commands") {
  override fun actionPerformed(e: AnActionEvent) {
    val project: Project = e.project ?: return
    for (command in DWCommandAction.EP_NAME.extensionList) {
      if (!command.isAvailable(project)) {
        Host.show("data wrangler: '${command.name}' is not available")
        continue
      }
      Host.show("data wrangler: '${command.name}'")
      command.perform(clickOn(e, JButton(command.name)))
    }
  }
}

class HostVisualizationCellAiAction : AnAction("Visualization Cell AI Link") {
  override fun actionPerformed(e: AnActionEvent) {
    val project: Project = e.project ?: return
    for (link in OpenAiChatAction.EP_NAME.extensionList) {
      Host.show("visualization cell: '${link.name}'")
      val component = JButton(link.name)
      link.perform(clickOn(e, component), (project as HostProject).coroutineScope, component)
    }
  }
}
