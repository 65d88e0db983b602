// The launcher's stand-ins for host actions that the parts look up by id: source navigation, and the diagram
// toolbar's zoom, layout, find and export actions, which act on the diagram view the action is invoked on.
package host

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys

/** Goes to the source of what the invoking component selected. */
class HostEditSourceAction : AnAction("Jump to Source") {
  override fun actionPerformed(e: AnActionEvent) {
    e.getData(CommonDataKeys.NAVIGATABLE)?.takeIf { it.canNavigate() }?.navigate(true)
  }
}

/** A diagram toolbar action: the stand-in's diagram view is laid out and sized by the diagram itself, so it reports what was asked. */
class HostGraphAction(private val what: String) : AnAction(what) {
  constructor() : this("Graph action")

  override fun actionPerformed(e: AnActionEvent) = Host.show("graph: $what")
}
