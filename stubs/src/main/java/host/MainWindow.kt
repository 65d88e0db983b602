// The launcher's main window: a menu of the registered actions, a Settings dialog of the registered
// settings pages, the registered tool windows, and a log of what the parts show.
package host

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import java.awt.BorderLayout
import java.awt.Dimension
import javax.swing.*

class MainWindow(private val project: Project) : JFrame("Host stand-in - ${project.name}") {
  private val toolWindows = JTabbedPane()
  private val log = JTextArea(8, 80).apply { isEditable = false }

  init {
    current = this
    defaultCloseOperation = EXIT_ON_CLOSE
    jMenuBar = JMenuBar().apply {
      add(JMenu("File").apply {
        add(JMenuItem("Settings...").apply { addActionListener { showSettings() } })
        add(JMenuItem("Exit").apply { addActionListener { Host.shutdown(); System.exit(0) } })
      })
      val actionManager = com.intellij.openapi.actionSystem.ActionManager.getInstance() as HostActionManager
      for ((plugin, ids) in actionManager.declaredIds().groupBy({ it.second }, { it.first })) {
        add(JMenu(plugin.name).apply {
          for (id in ids) add(JMenuItem(id).apply { addActionListener { Launcher.perform(project, id) } })
        })
      }
      add(JMenu("Tool Windows").apply {
        for (id in (ToolWindowManager.getInstance(project) as HostToolWindowManager).ids()) {
          add(JMenuItem(id).apply { addActionListener { ToolWindowManager.getInstance(project).getToolWindow(id)?.show() } })
        }
      })
    }
    contentPane.add(JSplitPane(JSplitPane.VERTICAL_SPLIT, toolWindows, JScrollPane(log)).apply { resizeWeight = 0.8 })
    Host.shown.forEach { log.append(it + "\n") }
    Host.sink = { line -> println(line); SwingUtilities.invokeLater { log.append(line + "\n") } }
    size = Dimension(1000, 700)
  }

  fun showToolWindow(window: HostToolWindow) {
    val index = toolWindows.indexOfComponent(window.component)
    if (index < 0) toolWindows.addTab(window.id, window.component)
    toolWindows.selectedComponent = window.component
  }

  private fun showSettings() {
    val pages = (ShowSettingsUtil.getInstance() as HostSettings).pages(project)
    val list = JList(pages.map { it.displayName }.toTypedArray())
    val holder = JPanel(BorderLayout())
    var opened: Configurable? = null
    var component: JComponent? = null
    list.addListSelectionListener {
      opened?.disposeUIResources()
      holder.removeAll()
      opened = runCatching { pages[list.selectedIndex].create() }.onFailure { holder.add(JLabel("Cannot open: $it")) }.getOrNull()
      opened?.let { component = it.createComponent(); holder.add(JScrollPane(component)); it.reset() }
      holder.revalidate()
      holder.repaint()
    }
    val split = JSplitPane(JSplitPane.HORIZONTAL_SPLIT, JScrollPane(list), holder).apply { preferredSize = Dimension(900, 600) }
    if (JOptionPane.showConfirmDialog(this, split, "Settings", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
      apply(opened, component)
    }
    opened?.disposeUIResources()
  }

  /** Shows one settings page in a dialog; OK applies it. */
  fun editSettings(configurable: Configurable): Boolean {
    val component = configurable.createComponent()
    configurable.reset()
    val ok = JOptionPane.showConfirmDialog(this, JScrollPane(component), configurable.displayName, JOptionPane.OK_CANCEL_OPTION,
                                           JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION
    if (ok) apply(configurable, component)
    configurable.disposeUIResources()
    return ok
  }

  private fun apply(configurable: Configurable?, component: JComponent?) {
    try {
      if (configurable != null) (ShowSettingsUtil.getInstance() as HostSettings).apply(configurable, component)
    }
    catch (e: ConfigurationException) {
      JOptionPane.showMessageDialog(this, e.message, e.title, JOptionPane.ERROR_MESSAGE)
    }
  }

  companion object {
    @Volatile
    var current: MainWindow? = null
  }
}
