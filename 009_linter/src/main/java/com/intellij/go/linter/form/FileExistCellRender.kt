package com.intellij.go.linter.form

import com.intellij.ui.JBColor
import com.intellij.ui.SimpleListCellRenderer
import java.nio.file.Files
import javax.swing.JList

/** Shows an executable with its version; one whose file no longer exists is shown in red. */
class FileExistCellRender : SimpleListCellRenderer<VersionedLinter>() {
  override fun customize(list: JList<out VersionedLinter>, value: VersionedLinter?, index: Int, selected: Boolean, hasFocus: Boolean) {
    if (value == null) return
    text = "${value.path} (${value.version})"
    val path = value.path
    if (path == null || !Files.exists(path)) foreground = JBColor.RED
  }
}
