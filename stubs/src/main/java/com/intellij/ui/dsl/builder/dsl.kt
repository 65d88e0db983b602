// Host stand-in: the Kotlin UI DSL that settings pages build their forms with. It lays rows out with plain Swing
// (one row under another, cells left to right) and keeps the bindings in the DialogPanel it returns.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.observable.properties.ObservableMutableProperty
import com.intellij.openapi.observable.properties.ObservableProperty
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.util.ui.ThreeStateCheckBox
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.BoxLayout
import javax.swing.ButtonGroup
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.event.HyperlinkEvent

enum class RightGap { SMALL, COLUMNS }
enum class BottomGap { NONE, SMALL, MEDIUM }
enum class TopGap { NONE, SMALL, MEDIUM }

/** Something of a form whose visibility and enabled state can follow predicates. */
interface VisibleEnabled<out S> {
  fun visible(isVisible: Boolean): S
  fun enabled(isEnabled: Boolean): S
  fun visibleIf(predicate: ComponentPredicate): S
  fun enabledIf(predicate: ComponentPredicate): S
}

interface Cell<out T : JComponent> : VisibleEnabled<Cell<T>> {
  val component: T
  fun gap(rightGap: RightGap): Cell<T>
  fun comment(comment: String?, maxLineLength: Int = 70): Cell<T>
  fun applyToComponent(task: T.() -> Unit): Cell<T>
  fun align(align: Any): Cell<T> = this
  fun resizableColumn(): Cell<T> = this
}

interface Row : VisibleEnabled<Row> {
  fun checkBox(text: String): Cell<JBCheckBox>
  fun threeStateCheckBox(text: String): Cell<ThreeStateCheckBox>
  fun radioButton(text: String, value: Any? = null): Cell<JBRadioButton>
  fun label(text: String): Cell<JLabel>
  fun text(text: String, maxLineLength: Int = 70, action: (HyperlinkEvent) -> Unit = {}): Cell<JEditorPane>
  fun comment(text: String, maxLineLength: Int = 70, action: (HyperlinkEvent) -> Unit = {}): Cell<JEditorPane>
  fun contextHelp(description: String, title: String? = null): Cell<JLabel>
  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink>
  fun button(text: String, actionListener: (event: ActionEvent) -> Unit): Cell<JButton>
  fun <T : JComponent> cell(component: T): Cell<T>
  fun panel(init: Panel.() -> Unit): Panel
  fun bottomGap(bottomGap: BottomGap): Row
  fun topGap(topGap: TopGap): Row
}

/** Rows added together, shown and enabled together. */
interface RowsRange : VisibleEnabled<RowsRange>

interface Panel : VisibleEnabled<Panel> {
  fun rowsRange(init: Panel.() -> Unit): RowsRange
  fun row(label: String? = null, init: Row.() -> Unit): Row
  fun group(title: String? = null, indent: Boolean = true, init: Panel.() -> Unit): Row
  fun panel(init: Panel.() -> Unit): Panel
  fun indent(init: Panel.() -> Unit): Panel
  fun buttonsGroup(title: String? = null, indent: Boolean = title != null, init: Panel.() -> Unit): Panel
  fun twoColumnsRow(column1: (Row.() -> Unit)?, column2: (Row.() -> Unit)? = null): Row
  fun separator(): Row
}

fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  dialogPanel.layout = BoxLayout(dialogPanel, BoxLayout.Y_AXIS)
  PanelImpl(dialogPanel, dialogPanel, null).init()
  return dialogPanel
}

fun <T : JBCheckBox> Cell<T>.bindSelected(getter: () -> Boolean, setter: (Boolean) -> Unit): Cell<T> {
  val box = component
  (this as CellImpl).dialog.registerBinding({ setter(box.isSelected) }, { box.isSelected = getter() }, { box.isSelected != getter() })
  box.isSelected = getter()
  return this
}

fun <T : JComponent> Cell<T>.bindText(property: ObservableProperty<String>): Cell<T> {
  val c = component
  fun show(text: String) = when (c) { is JLabel -> c.text = text; is JEditorPane -> c.text = text; else -> Unit }
  show(property.get())
  property.afterChange { show(it) }
  return this
}

fun <T : JComponent> Cell<T>.bindText(property: ObservableMutableProperty<String>): Cell<T> = bindText(property as ObservableProperty<String>)

private abstract class ElementImpl<S>(private val root: JComponent) : VisibleEnabled<S> {
  @Suppress("UNCHECKED_CAST")
  private val self: S get() = this as S
  override fun visible(isVisible: Boolean): S = self.also { root.isVisible = isVisible }
  override fun enabled(isEnabled: Boolean): S = self.also { setEnabled(root, isEnabled) }
  override fun visibleIf(predicate: ComponentPredicate): S = self.also {
    root.isVisible = predicate()
    predicate.addListener { root.isVisible = it }
  }
  override fun enabledIf(predicate: ComponentPredicate): S = self.also {
    setEnabled(root, predicate())
    predicate.addListener { setEnabled(root, it) }
  }

  private fun setEnabled(c: java.awt.Component, enabled: Boolean) {
    c.isEnabled = enabled
    if (c is java.awt.Container) c.components.forEach { setEnabled(it, enabled) }
  }
}

private class CellImpl<T : JComponent>(override val component: T, private val row: RowImpl, val dialog: DialogPanel) :
  ElementImpl<Cell<T>>(component), Cell<T> {
  override fun gap(rightGap: RightGap): Cell<T> = this
  override fun comment(comment: String?, maxLineLength: Int): Cell<T> = this.also { if (comment != null) row.add(JLabel(comment)) }
  override fun applyToComponent(task: T.() -> Unit): Cell<T> = this.also { component.task() }
}

private class RowImpl(val panel: JPanel, private val dialog: DialogPanel, private val group: ButtonGroup?) : ElementImpl<Row>(panel), Row {
  fun <T : JComponent> add(component: T): Cell<T> {
    panel.add(component)
    return CellImpl(component, this, dialog)
  }

  private fun html(text: String, action: (HyperlinkEvent) -> Unit): JEditorPane = JEditorPane("text/html", text).apply {
    isEditable = false
    isOpaque = false
    addHyperlinkListener { if (it.eventType == HyperlinkEvent.EventType.ACTIVATED) action(it) }
  }

  override fun checkBox(text: String): Cell<JBCheckBox> = add(JBCheckBox(text))
  override fun threeStateCheckBox(text: String): Cell<ThreeStateCheckBox> = add(ThreeStateCheckBox(text))
  override fun radioButton(text: String, value: Any?): Cell<JBRadioButton> = add(JBRadioButton(text)).also { group?.add(it.component) }
  override fun label(text: String): Cell<JLabel> = add(JLabel(text))
  override fun text(text: String, maxLineLength: Int, action: (HyperlinkEvent) -> Unit): Cell<JEditorPane> = add(html(text, action))
  override fun comment(text: String, maxLineLength: Int, action: (HyperlinkEvent) -> Unit): Cell<JEditorPane> = add(html(text, action))
  override fun contextHelp(description: String, title: String?): Cell<JLabel> = add(JBLabel("?").apply { toolTipText = description })
  override fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> = add(ActionLink(text, action))
  override fun button(text: String, actionListener: (event: ActionEvent) -> Unit): Cell<JButton> =
    add(JButton(text).apply { addActionListener { actionListener(it) } })
  override fun <T : JComponent> cell(component: T): Cell<T> = add(component)
  override fun panel(init: Panel.() -> Unit): Panel = PanelImpl(JPanel().also { panel.add(it) }, dialog, group).also { it.init() }
  override fun bottomGap(bottomGap: BottomGap): Row = this
  override fun topGap(topGap: TopGap): Row = this
}

private class RowsRangeImpl(container: JPanel) : ElementImpl<RowsRange>(container), RowsRange

private class PanelImpl(val container: JPanel, private val dialog: DialogPanel, private val group: ButtonGroup?) :
  ElementImpl<Panel>(container), Panel {
  init {
    if (container !== dialog) container.layout = BoxLayout(container, BoxLayout.Y_AXIS)
  }

  private fun newRow(buttons: ButtonGroup? = group): RowImpl =
    RowImpl(JPanel(FlowLayout(FlowLayout.LEFT)).also { container.add(it) }, dialog, buttons)

  private fun child(buttons: ButtonGroup? = group): PanelImpl = PanelImpl(JPanel().also { container.add(it) }, dialog, buttons)

  override fun row(label: String?, init: Row.() -> Unit): Row = newRow().also { row ->
    if (label != null) row.label(label)
    row.init()
  }

  override fun group(title: String?, indent: Boolean, init: Panel.() -> Unit): Row {
    val row = newRow()
    val inner = PanelImpl(JPanel(), dialog, group)
    if (title != null) inner.container.border = javax.swing.BorderFactory.createTitledBorder(title)
    row.panel.add(inner.container)
    inner.init()
    return row
  }

  override fun panel(init: Panel.() -> Unit): Panel = child().also { it.init() }
  override fun rowsRange(init: Panel.() -> Unit): RowsRange = RowsRangeImpl(child().also { it.init() }.container)
  override fun indent(init: Panel.() -> Unit): Panel = child().also { it.container.border = javax.swing.BorderFactory.createEmptyBorder(0, 20, 0, 0); it.init() }
  override fun buttonsGroup(title: String?, indent: Boolean, init: Panel.() -> Unit): Panel = child(ButtonGroup()).also {
    if (title != null) it.row { label(title) }
    it.init()
  }
  override fun twoColumnsRow(column1: (Row.() -> Unit)?, column2: (Row.() -> Unit)?): Row = newRow().also { row ->
    column1?.let { row.it() }
    column2?.let { row.it() }
  }
  override fun separator(): Row = newRow().also { it.panel.add(javax.swing.JSeparator()) }
}
