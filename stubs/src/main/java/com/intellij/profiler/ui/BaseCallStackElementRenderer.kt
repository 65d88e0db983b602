package com.intellij.profiler.ui

import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.ui.flamechart.FlameChartColorScheme
import com.intellij.profiler.ui.flamechart.FlameChartColors
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import java.awt.FontMetrics
import java.awt.Rectangle
import javax.swing.JTree

/** Host stand-in: how a stack frame is written and coloured in the viewers. */
open class BaseCallStackElementRenderer {
  open fun getText(node: BaseCallStackElement): String = node.fullName()

  open fun getCommentInfo(node: BaseCallStackElement): String? = null

  open fun getRootColorScheme(): FlameChartColorScheme = FlameChartColors.PARENT

  open fun getColorScheme(call: BaseCallStackElement): FlameChartColorScheme = FlameChartColors.DEFAULT

  /** The frame's text cut to the width of the rectangle, with "..." where it was cut; null when not even that fits. */
  fun fillTextInsideNode(node: BaseCallStackElement, rect: Rectangle, fm: FontMetrics): String? {
    val text = getText(node)
    if (fm.stringWidth(text) <= rect.width) return text
    for (end in text.length - 1 downTo 1) {
      val cut = text.substring(0, end) + "..."
      if (fm.stringWidth(cut) <= rect.width) return cut
    }
    return null
  }

  fun appendStackElementInRenderer(call: BaseCallStackElement, component: SimpleColoredComponent, tree: JTree, selected: Boolean) {
    component.append(getText(call))
    getCommentInfo(call)?.let { component.append("  $it", SimpleTextAttributes.GRAYED_ATTRIBUTES) }
  }
}
