// Stand-in of the Data Wrangler plug-in (not here): a command its table offers, contributed by other plug-ins.
package com.intellij.dataWrangler.llm

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import javax.swing.Icon

interface DWCommandAction {
  val name: String
  val icon: Icon

  fun isAvailable(project: Project): Boolean

  fun perform(actionEvent: AnActionEvent)

  companion object {
    val EP_NAME: ExtensionPointName<DWCommandAction> = ExtensionPointName("com.intellij.dataWrangler.commandAction")
  }
}
