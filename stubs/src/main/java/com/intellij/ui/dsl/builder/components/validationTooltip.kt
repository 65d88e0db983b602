// Host stand-in: an inline banner with a validation message.
package com.intellij.ui.dsl.builder.components

import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Row
import javax.swing.JComponent
import javax.swing.JLabel

enum class ValidationType { ERROR, WARNING }

fun Row.validationTooltip(textToolTip: String, firstActionLink: JComponent? = null, secondActionLink: JComponent? = null,
                          validationType: ValidationType = ValidationType.ERROR, inlineBanner: Boolean = false): Cell<JComponent> =
  cell(JLabel(textToolTip) as JComponent)
