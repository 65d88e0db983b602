// Host stand-in: the Problems tool window; the host's own tabs (the file's and the project's problems) are not rebuilt,
// so it holds the tabs that plug-ins add (ProblemsViewToolWindowUtils).
package host

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory

class HostProblemsViewToolWindowFactory : ToolWindowFactory {
  override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {}
}
