// The launcher's run tab layout: the contents a console adds, placed around the centre of one panel, with the top
// toolbar it is given.
package host

import com.intellij.execution.ui.RunnerLayoutUi
import com.intellij.execution.ui.layout.LayoutViewOptions
import com.intellij.execution.ui.layout.PlaceInGrid
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.ui.content.Content
import java.awt.BorderLayout
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JPanel

class HostRunnerLayoutUi : RunnerLayoutUi {
  private val panel = JPanel(BorderLayout())
  private val body = JPanel(BorderLayout()).also { panel.add(it, BorderLayout.CENTER) }
  val contents: MutableList<Content> = mutableListOf()
  var toolbarActions: ActionGroup? = null
    private set

  override fun createContent(contentId: String, component: JComponent, displayName: String, icon: Icon?, toFocus: JComponent?): Content =
    Content(component, displayName).also { it.icon = icon }

  override fun addContent(content: Content, defaultTabId: Int, defaultPlace: PlaceInGrid, defaultIsMinimized: Boolean): Content {
    contents += content
    body.add(content.component, when (defaultPlace) {
      PlaceInGrid.left -> BorderLayout.WEST
      PlaceInGrid.right -> BorderLayout.EAST
      PlaceInGrid.bottom -> BorderLayout.SOUTH
      PlaceInGrid.center -> BorderLayout.CENTER
    })
    return content
  }

  override fun getOptions(): LayoutViewOptions = object : LayoutViewOptions {
    override fun setTopMiddleToolbar(actions: ActionGroup, place: String): LayoutViewOptions {
      toolbarActions = actions
      panel.add(ActionManager.getInstance().createActionToolbar(place, actions, true).component, BorderLayout.NORTH)
      return this
    }
  }

  override fun getComponent(): JComponent = panel
}
