// Host stand-in: the remote UI's controls and their Swing views. The stand-in's control is a text shown as a label.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JLabel

/** Host stand-in: a control that the backend describes and the frontend draws. */
open class BeControl(val text: String = "")

/** The Swing view of the control, for as long as [lifetime] lives. */
fun BeControl.getView(lifetime: Lifetime): JComponent = JLabel(text)
