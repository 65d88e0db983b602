// Host stand-in: list cell renderers built from a function of the value.
package com.intellij.ui.dsl.listCellRenderer

import java.awt.Component
import javax.swing.DefaultListCellRenderer
import javax.swing.JList
import javax.swing.ListCellRenderer

/** Shows each value as the text [textExtractor] gives; [nullValue] for null. */
fun <T> textListCellRenderer(nullValue: String? = "", textExtractor: (T) -> String?): ListCellRenderer<T?> = object : ListCellRenderer<T?> {
  private val delegate = DefaultListCellRenderer()

  override fun getListCellRendererComponent(list: JList<out T?>?, value: T?, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component =
    delegate.getListCellRendererComponent(list, value?.let(textExtractor) ?: nullValue, index, isSelected, cellHasFocus)
}

/** What a cell of [listCellRenderer] shows of its value: a text and a tooltip. */
class LcrRow<T>(val value: T) {
  internal var shownText: String = ""
  var toolTipText: String? = null

  fun text(text: String) {
    shownText = text
  }
}

/** Shows each value as [init] describes it; [nullValue] for null. */
fun <T> listCellRenderer(nullValue: String = "", init: LcrRow<T>.() -> Unit): ListCellRenderer<T?> = object : ListCellRenderer<T?> {
  private val delegate = DefaultListCellRenderer()

  override fun getListCellRendererComponent(list: JList<out T?>?, value: T?, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component {
    if (value == null) return delegate.getListCellRendererComponent(list, nullValue, index, isSelected, cellHasFocus)
    val row = LcrRow<T>(value).apply(init)
    return delegate.getListCellRendererComponent(list, row.shownText, index, isSelected, cellHasFocus).also { delegate.toolTipText = row.toolTipText }
  }
}
