// The launcher's stand-ins for the host's editor key actions that views borrow the keys of (Enter, Escape, the arrows,
// Find), and the host's export of a view to a text file.
package host

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CustomShortcutSet
import com.intellij.openapi.actionSystem.PlatformDataKeys
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import java.io.File
import javax.swing.KeyStroke

/** An editor action known by its key; the launcher's editors handle the key themselves, so it reports what was asked. */
open class HostEditorKeyAction(private val what: String, keyCode: Int, modifiers: Int = 0) : AnAction(what) {
  init {
    registerCustomShortcutSet(CustomShortcutSet(KeyStroke.getKeyStroke(keyCode, modifiers)), null)
  }

  override fun actionPerformed(e: AnActionEvent) = Host.show("editor: $what")
}

class HostEditorEnterAction : HostEditorKeyAction("Enter", KeyEvent.VK_ENTER)
class HostEditorEscapeAction : HostEditorKeyAction("Escape", KeyEvent.VK_ESCAPE)
class HostEditorLeftAction : HostEditorKeyAction("Left", KeyEvent.VK_LEFT)
class HostEditorRightAction : HostEditorKeyAction("Right", KeyEvent.VK_RIGHT)
class HostEditorUpAction : HostEditorKeyAction("Up", KeyEvent.VK_UP)
class HostEditorDownAction : HostEditorKeyAction("Down", KeyEvent.VK_DOWN)
class HostFindAction : HostEditorKeyAction("Find", KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK)

/** Writes the report of the view's exporter to the file the user names (asked, with the exporter's default path). */
class HostExportToTextFileAction : AnAction("Export to Text File") {
  override fun update(e: AnActionEvent) {
    e.presentation.isEnabled = e.getData(PlatformDataKeys.EXPORTER_TO_TEXT_FILE)?.canExport() == true
  }

  override fun actionPerformed(e: AnActionEvent) {
    val exporter = e.getData(PlatformDataKeys.EXPORTER_TO_TEXT_FILE) ?: return
    if (!exporter.canExport()) return
    val path = Host.ask("Export to text file", exporter.defaultFilePath)?.takeIf { it.isNotBlank() } ?: return
    File(path).writeText(exporter.reportText)
    Host.show("exported to $path")
  }
}
