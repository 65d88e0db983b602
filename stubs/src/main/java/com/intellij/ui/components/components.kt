// Host stand-in: the host's Swing components, plain Swing underneath.
package com.intellij.ui.components

import java.awt.Component
import java.awt.event.ActionEvent
import javax.swing.Icon
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListModel

open class JBLabel(text: String = "", horizontalAlignment: Int = LEADING) : JLabel(text, horizontalAlignment) {
  constructor(text: String, icon: Icon?, horizontalAlignment: Int) : this(text, horizontalAlignment) {
    this.icon = icon
  }
}

open class JBList<E>(model: ListModel<E>) : JList<E>(model) {
  /** Whether an item cut off by the list's width is shown whole on hover; the stand-in only keeps the choice. */
  var expandableItemsEnabled: Boolean = true
}

/** A button drawn as a link. */
open class ActionLink(text: String, action: (ActionEvent) -> Unit) : JButton(text) {
  init {
    isBorderPainted = false
    isContentAreaFilled = false
    addActionListener { action(it) }
  }
}
