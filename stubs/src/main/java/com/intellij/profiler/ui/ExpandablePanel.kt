package com.intellij.profiler.ui

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import java.awt.BorderLayout
import java.awt.FlowLayout
import java.awt.Font
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * Host stand-in: a titled panel that can be folded to a narrow strip. Expanded, it shows its header (the title, its
 * actions and a button that folds it, labelled with the folding text) over its content; folded, only the strip, whose
 * button unfolds it. Each change is passed to the callbacks.
 */
class ExpandablePanel(
  content: JComponent,
  expanded: Boolean,
  headerText: String,
  textWhenCollapsed: String,
  toolbarPlace: String,
  private val onExpand: () -> Unit,
  private val onCollapse: () -> Unit,
  actions: List<AnAction>,
) {
  val expandedContent: JComponent = JPanel(BorderLayout())
  val collapsedContent: JComponent = JPanel(BorderLayout())

  var isExpanded: Boolean = expanded
    private set

  init {
    val header = JPanel(BorderLayout())
    header.add(JLabel(headerText).apply { font = font.deriveFont(Font.BOLD) }, BorderLayout.WEST)
    val right = JPanel(FlowLayout(FlowLayout.RIGHT, 2, 0))
    if (actions.isNotEmpty()) {
      val toolbar = ActionManager.getInstance().createActionToolbar(toolbarPlace, DefaultActionGroup(actions), true)
      toolbar.targetComponent = content
      right.add(toolbar.component)
    }
    right.add(JButton("—").apply { toolTipText = textWhenCollapsed; addActionListener { collapse() } })
    header.add(right, BorderLayout.EAST)
    expandedContent.add(header, BorderLayout.NORTH)
    expandedContent.add(content, BorderLayout.CENTER)
    collapsedContent.add(JButton(headerText).apply { addActionListener { expand() } }, BorderLayout.NORTH)
    expandedContent.isVisible = expanded
    collapsedContent.isVisible = !expanded
  }

  private var splitter: com.intellij.ui.OnePixelSplitter? = null

  /**
   * Puts the panel beside the main component in the container: expanded, in a splitter whose proportion is kept
   * under the key; folded, as a strip at the container's side.
   */
  fun addTo(container: JComponent, mainComponent: JComponent, proportionKey: String, defaultProportion: Float) {
    val split = com.intellij.ui.OnePixelSplitter(false, proportionKey, defaultProportion)
    split.firstComponent = mainComponent
    split.secondComponent = expandedContent
    splitter = split
    container.add(split, BorderLayout.CENTER)
    container.add(collapsedContent, BorderLayout.EAST)
  }

  /** Takes the panel out of the container again, leaving the main component in its place. */
  fun removeFrom(container: JComponent) {
    val split = splitter ?: return
    val main = split.firstComponent
    container.remove(split)
    container.remove(collapsedContent)
    splitter = null
    if (main != null) container.add(main, BorderLayout.CENTER)
  }

  fun expand() {
    if (isExpanded) return
    isExpanded = true
    expandedContent.isVisible = true
    collapsedContent.isVisible = false
    onExpand()
  }

  fun collapse() {
    if (!isExpanded) return
    isExpanded = false
    expandedContent.isVisible = false
    collapsedContent.isVisible = true
    onCollapse()
  }
}
