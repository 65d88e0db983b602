// The launcher's tool windows: those the descriptors register for the project, filled by their factory on first request.
package host

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import java.awt.BorderLayout
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JTabbedPane

class HostToolWindowManager(private val project: Project) : ToolWindowManager() {
  private val windows = ConcurrentHashMap<String, HostToolWindow>()

  fun ids(): List<String> = Host.extensionRecords("com.intellij.toolWindow").mapNotNull { it.attributes["id"] }

  override fun getToolWindow(id: String): ToolWindow? {
    windows[id]?.let { return it }
    val record = Host.extensionRecords("com.intellij.toolWindow").firstOrNull { it.attributes["id"] == id } ?: return null
    synchronized(this) {
      windows[id]?.let { return it }
      val factory = Host.instantiate(record.attributes.getValue("factoryClass"), project) as ToolWindowFactory
      val window = HostToolWindow(id, project)
      windows[id] = window
      factory.init(window)
      window.isAvailable = factory.shouldBeAvailable(project)
      factory.createToolWindowContent(project, window)
      return window
    }
  }
}

class HostToolWindow(private val id: String, project: Project) : ToolWindow {
  private val contents = ContentManager()
  private val tabs = JTabbedPane()
  private val panel = JPanel(BorderLayout()).apply { add(tabs) }
  private val disposable = Disposer.newDisposable(id).also { Disposer.register(project, it) }
  private var visible = false
  private var available = true

  init {
    contents.addContentManagerListener(object : ContentManagerListener {
      override fun contentAdded(event: ContentManagerEvent) {
        tabs.addTab(event.content.displayName, event.content.component)
        Host.show("tool window $id: tab '${event.content.displayName}' added")
      }
      override fun contentRemoved(event: ContentManagerEvent) = tabs.remove(event.content.component)
      override fun selectionChanged(event: ContentManagerEvent) {
        if (event.operation != ContentManagerEvent.ContentOperation.remove) tabs.selectedComponent = event.content.component
      }
    })
  }

  override fun getId(): String = id
  override fun getContentManager(): ContentManager = contents
  override fun getDisposable(): Disposable = disposable
  override fun getComponent(): JComponent = panel
  override fun isVisible(): Boolean = visible
  override fun show() = show(null)
  override fun show(runnable: Runnable?) {
    visible = true
    MainWindow.current?.showToolWindow(this)
    runnable?.run()
  }
  override fun activate(runnable: Runnable?) = show(runnable)
  override fun hide() {
    visible = false
  }
  override fun isAvailable(): Boolean = available
  override fun setAvailable(available: Boolean) {
    this.available = available
  }
}
