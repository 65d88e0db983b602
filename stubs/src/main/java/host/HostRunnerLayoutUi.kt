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

  private val listeners = java.util.concurrent.CopyOnWriteArrayList<com.intellij.ui.content.ContentManagerListener>()
  private val defaults = com.intellij.execution.ui.layout.LayoutStateDefaults()
  var selectedContent: Content? = null
    private set

  override fun addContent(content: Content): Content {
    addContent(content, 0, PlaceInGrid.center, false)
    val event = com.intellij.ui.content.ContentManagerEvent(this, content, contents.size - 1, com.intellij.ui.content.ContentManagerEvent.ContentOperation.add)
    listeners.forEach { it.contentAdded(event) }
    return content
  }

  override fun addListener(listener: com.intellij.ui.content.ContentManagerListener, parent: com.intellij.openapi.Disposable) {
    listeners += listener
    com.intellij.openapi.util.Disposer.register(parent) { listeners -= listener }
  }

  /** Selects the tab: listeners hear it as added when it was just added (as the host's tabs do). */
  override fun selectAndFocus(content: Content, requestFocus: Boolean, forced: Boolean) {
    selectedContent = content
    val event = com.intellij.ui.content.ContentManagerEvent(this, content, contents.indexOf(content), com.intellij.ui.content.ContentManagerEvent.ContentOperation.add)
    listeners.forEach { it.selectionChanged(event) }
  }

  override fun getDefaults(): com.intellij.execution.ui.layout.LayoutStateDefaults = defaults
}
