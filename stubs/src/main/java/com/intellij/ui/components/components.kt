// Host stand-in: the host's Swing components, plain Swing underneath.
package com.intellij.ui.components

import java.awt.Component
import java.awt.event.ActionEvent
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JLabel

open class JBLabel(text: String = "", horizontalAlignment: Int = LEADING) : JLabel(text, horizontalAlignment) {
  constructor(text: String, icon: Icon?, horizontalAlignment: Int) : this(text, horizontalAlignment) {
    this.icon = icon
  }

  constructor(icon: Icon?) : this("", icon, CENTER)
}

/** A button drawn as a link. */
open class ActionLink(text: String, action: (ActionEvent) -> Unit) : JButton(text) {
  constructor(text: String, listener: java.awt.event.ActionListener) : this(text, { listener.actionPerformed(it) })

  init {
    isBorderPainted = false
    isContentAreaFilled = false
    addActionListener { action(it) }
  }
}
