package com.intellij.ui.layout

import com.intellij.openapi.ui.ValidationInfo
import javax.swing.JComponent

/** Host stand-in: makes the validation messages of one field. */
open class ValidationInfoBuilder(val component: JComponent) {
  fun error(message: String): ValidationInfo = ValidationInfo(message, component)

  fun warning(message: String): ValidationInfo = ValidationInfo(message, component).asWarning()
}
