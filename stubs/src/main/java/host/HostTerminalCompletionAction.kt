// The launcher's terminal completion: asks for a command line (through Host.ask) and shows what the registered command
// specs suggest for its last word, as the terminal's completion popup would.
package host

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import kotlinx.coroutines.runBlocking
import org.jetbrains.plugins.terminal.block.completion.spec.impl.ShellCommandCompletion

class HostTerminalCompletionAction : AnAction("Terminal Completion...") {
  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val line = Host.ask("terminal: command line?", "go ") ?: return
    val suggestions = runBlocking { ShellCommandCompletion.complete(project, line, project.basePath ?: ".") }
    if (suggestions.isEmpty()) Host.show("terminal: no suggestions for '$line'")
    for (suggestion in suggestions) {
      Host.show("terminal: ${suggestion.name}" + (suggestion.description?.let { "  - $it" } ?: ""))
    }
  }
}
