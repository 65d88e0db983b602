// Host stand-in: the host's Kotlin UI builder, laid out with plain Swing: a panel is a column of rows,
// a row a line of cells; bindings copy values between the fields and the properties they are bound to.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.observable.properties.ObservableMutableProperty
import com.intellij.openapi.observable.properties.ObservableProperty
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import java.awt.FlowLayout
import java.awt.Font
import javax.swing.*
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

enum class RightGap { SMALL, COLUMNS }

sealed interface Align {
  companion object {
    val FILL: Align = AlignX.FILL
  }
}

enum class AlignX : Align { LEFT, CENTER, RIGHT, FILL }

fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  dialogPanel.layout = BoxLayout(dialogPanel, BoxLayout.Y_AXIS)
  Panel(dialogPanel, dialogPanel).init()
  return dialogPanel
}

class Panel internal constructor(private val container: JPanel, internal val root: DialogPanel) {
  fun row(label: String? = null, init: Row.() -> Unit): Row = row(label?.let { JLabel(it) }, init)

  fun row(label: JLabel?, init: Row.() -> Unit): Row {
    val line = JPanel(FlowLayout(FlowLayout.LEFT))
    line.alignmentX = JComponent.LEFT_ALIGNMENT
    label?.let { line.add(it) }
    container.add(line)
    return Row(line, root).apply(init)
  }

  fun group(title: String, init: Panel.() -> Unit): JPanel {
    val group = JPanel()
    group.layout = BoxLayout(group, BoxLayout.Y_AXIS)
    group.border = BorderFactory.createTitledBorder(title)
    group.alignmentX = JComponent.LEFT_ALIGNMENT
    container.add(group)
    Panel(group, root).init()
    return group
  }

  fun separator() {
    container.add(JSeparator())
  }
}

class Row internal constructor(internal val line: JPanel, internal val root: DialogPanel) {
  fun <T : JComponent> cell(component: T): Cell<T> {
    line.add(component)
    return Cell(component, this)
  }

  fun <T : JComponent> scrollCell(component: T): Cell<T> {
    line.add(JScrollPane(component))
    return Cell(component, this)
  }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun comment(text: String): Cell<JLabel> = cell(JLabel(text))

  fun checkBox(text: String): Cell<JCheckBox> = cell(JCheckBox(text))

  fun button(text: String, action: (java.awt.event.ActionEvent) -> Unit): Cell<JButton> =
    cell(JButton(text).apply { addActionListener { action(it) } })

  fun link(text: String, action: (java.awt.event.ActionEvent) -> Unit): Cell<JButton> =
    cell(JButton(text).apply { isBorderPainted = false; addActionListener { action(it) } })

  fun spinner(range: IntRange, step: Int = 1): Cell<JSpinner> =
    cell(JSpinner(SpinnerNumberModel(range.first, range.first, range.last, step)))

  fun spinner(range: ClosedRange<Double>, step: Double = 1.0): Cell<JSpinner> =
    cell(JSpinner(SpinnerNumberModel(range.start, range.start, range.endInclusive, step)))

  fun visibleIf(predicate: ObservableProperty<Boolean>): Row {
    line.isVisible = predicate.get()
    predicate.afterChange { line.isVisible = it }
    return this
  }

  fun resizableRow(): Row = this
}

class Cell<out T : JComponent> internal constructor(val component: T, private val row: Row) {
  fun bold(): Cell<T> {
    component.font = component.font.deriveFont(Font.BOLD)
    return this
  }

  fun customize(gaps: UnscaledGaps): Cell<T> {
    component.border = BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(gaps.top, gaps.left, gaps.bottom, gaps.right), component.border)
    return this
  }

  fun gap(gap: RightGap): Cell<T> = this

  fun align(align: Align): Cell<T> = this

  fun resizableColumn(): Cell<T> = this

  fun applyToComponent(task: T.() -> Unit): Cell<T> {
    component.task()
    return this
  }

  fun enabledIf(predicate: ObservableProperty<Boolean>): Cell<T> {
    component.isEnabled = predicate.get()
    predicate.afterChange { component.isEnabled = it }
    return this
  }

  fun visibleIf(predicate: ObservableProperty<Boolean>): Cell<T> {
    component.isVisible = predicate.get()
    predicate.afterChange { component.isVisible = it }
    return this
  }

  internal fun <V> bind(read: () -> V, write: (V) -> Unit, property: ObservableMutableProperty<V>) {
    write(property.get())
    property.afterChange { if (read() != it) write(it) }
  }
}

private fun JTextField.onChange(listener: () -> Unit) = document.addDocumentListener(object : DocumentListener {
  override fun insertUpdate(e: DocumentEvent) = listener()
  override fun removeUpdate(e: DocumentEvent) = listener()
  override fun changedUpdate(e: DocumentEvent) = listener()
})

fun <T : JTextField> Cell<T>.bindText(property: ObservableMutableProperty<String>): Cell<T> {
  bind({ component.text }, { component.text = it }, property)
  component.onChange { if (property.get() != component.text) property.set(component.text) }
  return this
}

fun <T : JTextField> Cell<T>.bindIntText(property: ObservableMutableProperty<Int>): Cell<T> {
  bind({ component.text.toIntOrNull() ?: 0 }, { component.text = it.toString() }, property)
  component.onChange { component.text.toIntOrNull()?.let { if (property.get() != it) property.set(it) } }
  return this
}

fun <T : JCheckBox> Cell<T>.bindSelected(property: ObservableMutableProperty<Boolean>): Cell<T> {
  bind({ component.isSelected }, { component.isSelected = it }, property)
  component.addItemListener { if (property.get() != component.isSelected) property.set(component.isSelected) }
  return this
}

@Suppress("UNCHECKED_CAST")
fun <T, C : JComboBox<T>> Cell<C>.bindItem(property: ObservableMutableProperty<T>): Cell<C> {
  bind({ component.selectedItem as T }, { component.selectedItem = it }, property)
  component.addActionListener { (component.selectedItem as T).let { if (property.get() != it) property.set(it) } }
  return this
}

fun Row.contextHelp(description: String, title: String? = null): Cell<JLabel> = cell(JLabel("?").apply { toolTipText = description })

fun Row.intTextField(range: IntRange? = null, keyboardStep: Int? = null): Cell<JTextField> = cell(JTextField(10))

fun <T> Row.comboBox(items: Collection<T>): Cell<JComboBox<T>> = cell(JComboBox(DefaultComboBoxModel(java.util.Vector(items))))

fun Row.textFieldWithBrowseButton(descriptor: FileChooserDescriptor? = null): Cell<JTextField> = cell(JTextField(20))

fun <T : JTextField> Cell<T>.columns(count: Int): Cell<T> {
  component.columns = count
  return this
}
