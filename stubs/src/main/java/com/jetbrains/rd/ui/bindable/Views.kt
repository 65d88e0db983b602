// Host stand-in: remote UI controls that the backend describes and the frontend draws as Swing components.
package com.jetbrains.rd.ui.bindable

import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JLabel

/** Host stand-in: a control described by the backend; the stand-in's controls carry a text. */
open class BeControl(val text: String = "") {
  /** The Swing component that draws this control for as long as [lifetime]. */
  open fun createView(lifetime: Lifetime): JComponent = JLabel(text)
}

/** The control drawn as a Swing component for as long as [lifetime]. */
fun BeControl.getView(lifetime: Lifetime): JComponent = createView(lifetime)
