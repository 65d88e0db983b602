// Host stand-in: the ML diagnostics tool window: the events view and a tab for each registered diagnostics tab.
package host

import com.intellij.ml.diagnostics.ui.DiagnosticsTabBean
import com.intellij.ml.diagnostics.ui.events.DiagnosticsEventsWindow
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.content.ContentFactory
import javax.swing.JComponent

class HostMLDiagnosticsToolWindowFactory : ToolWindowFactory {
  override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
    val contents = toolWindow.contentManager
    contents.addContent(ContentFactory.getInstance().createContent(project.service<DiagnosticsEventsWindow>().component, "Events", false))
    for (bean in ExtensionPointName<DiagnosticsTabBean>("com.intellij.ml.diagnostics.tab").extensionList) {
      val tab = Host.instantiate(bean.implementationClass, project)
      if (tab is Disposable) Disposer.register(toolWindow.disposable, tab)
      val component = tab.javaClass.getMethod("getComponent").invoke(tab) as JComponent
      contents.addContent(ContentFactory.getInstance().createContent(component, bean.displayName, false))
    }
  }
}
