package com.selradex.configuration

import com.intellij.ui.ColoredListCellRenderer
import com.intellij.util.ui.AsyncProcessIcon
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JList
import javax.swing.JPanel

/**
 * A list cell renderer that shows the progress icon beside a combo box's field (index -1) while the icon runs, so
 * that the combo shows its items are still loading.
 */
abstract class ColoredListCellRendererWithProgressIcon<T>(private val progressIcon: AsyncProcessIcon) : ColoredListCellRenderer<T>() {
  private val withIcon = JPanel(BorderLayout())

  override fun getListCellRendererComponent(list: JList<out T>, value: T?, index: Int, selected: Boolean, hasFocus: Boolean): Component {
    val cell = super.getListCellRendererComponent(list, value, index, selected, hasFocus)
    if (index != -1 || !progressIcon.isRunning) return cell
    withIcon.removeAll()
    withIcon.add(cell, BorderLayout.CENTER)
    withIcon.add(progressIcon, BorderLayout.EAST)
    withIcon.background = cell.background
    return withIcon
  }
}
