// Host stand-in: a check box of the commit panel bound to a setting.
package com.intellij.openapi.vcs.changes.ui

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.checkin.CheckinHandler
import com.intellij.openapi.vcs.ui.RefreshableOnComponent
import javax.swing.JCheckBox
import javax.swing.JComponent
import kotlin.reflect.KMutableProperty0

class BooleanCommitOption private constructor(text: String, private val property: KMutableProperty0<Boolean>) : RefreshableOnComponent {
  private val checkBox = JCheckBox(text, property.get())

  override fun getComponent(): JComponent = checkBox

  override fun saveState() = property.set(checkBox.isSelected)

  override fun restoreState() {
    checkBox.isSelected = property.get()
  }

  companion object {
    @JvmStatic
    fun create(project: Project, checkinHandler: CheckinHandler, disableWhenDumb: Boolean, text: String,
               property: KMutableProperty0<Boolean>): RefreshableOnComponent = BooleanCommitOption(text, property)
  }
}
