// The launcher's "Save All" action: writes every changed document to its file, as the host's File | Save All does
// (formatting it first where format on save applies, see HostFormatOnSave).
package host

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.fileEditor.FileDocumentManager

class HostSaveAllAction : AnAction("Save All") {
  override fun actionPerformed(e: AnActionEvent) {
    FileDocumentManager.getInstance().saveAllDocuments()
  }
}
