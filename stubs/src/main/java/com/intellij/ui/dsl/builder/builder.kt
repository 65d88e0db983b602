// Host stand-in: the host's Kotlin UI builder, laid out with plain Swing: a panel is a column of rows,
// a row a line of cells; bindings copy values between the fields and the properties they are bound to
// (observable properties at once, other properties when the panel is reset or applied).
package com.intellij.ui.dsl.builder

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.observable.properties.ObservableMutableProperty
import com.intellij.openapi.observable.properties.ObservableProperty
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.ui.layout.ComponentPredicate
import com.intellij.ui.layout.ValidationInfoBuilder
import java.awt.FlowLayout
import java.awt.Font
import javax.swing.*
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import kotlin.reflect.KMutableProperty0

enum class RightGap { SMALL, COLUMNS }

enum class TopGap { NONE, SMALL, MEDIUM }

enum class BottomGap { NONE, SMALL, MEDIUM }

sealed interface Align {
  companion object {
    val FILL: Align = AlignX.FILL
    val CENTER: Align = AlignX.CENTER
  }
}

enum class AlignX : Align { LEFT, CENTER, RIGHT, FILL }

enum class AlignY : Align { TOP, CENTER, BOTTOM, FILL }

const val COLUMNS_TINY = 6
const val COLUMNS_SHORT = 18
const val COLUMNS_MEDIUM = 25
const val COLUMNS_LARGE = 36

/** A value that can be read and written, such as a setting a field is bound to. */
interface MutableProperty<T> {
  fun get(): T

  fun set(value: T)
}

fun <T> MutableProperty(getter: () -> T, setter: (value: T) -> Unit): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = getter()
  override fun set(value: T) = setter(value)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = MutableProperty({ get() }, { set(it) })

fun panel(init: Panel.() -> Unit): DialogPanel {
  val dialogPanel = DialogPanel()
  dialogPanel.layout = BoxLayout(dialogPanel, BoxLayout.Y_AXIS)
  Panel(dialogPanel, dialogPanel).init()
  return dialogPanel
}

/** A part of a panel whose rows can be enabled or shown together. */
open class RowsRange internal constructor(internal val box: JComponent) {
  fun enabledIf(predicate: ComponentPredicate): RowsRange {
    setEnabledDeep(box, predicate())
    predicate.addListener { setEnabledDeep(box, it) }
    return this
  }

  fun enabledIf(predicate: ObservableProperty<Boolean>): RowsRange {
    setEnabledDeep(box, predicate.get())
    predicate.afterChange { setEnabledDeep(box, it) }
    return this
  }

  fun visibleIf(predicate: ComponentPredicate): RowsRange {
    box.isVisible = predicate()
    predicate.addListener { box.isVisible = it }
    return this
  }

  fun visibleIf(predicate: ObservableProperty<Boolean>): RowsRange {
    box.isVisible = predicate.get()
    predicate.afterChange { box.isVisible = it }
    return this
  }

  fun enabled(isEnabled: Boolean): RowsRange {
    setEnabledDeep(box, isEnabled)
    return this
  }

  fun visible(isVisible: Boolean): RowsRange {
    box.isVisible = isVisible
    return this
  }
}

/** A group of rows that can be folded. */
class CollapsibleRow internal constructor(box: JComponent) : RowsRange(box) {
  var expanded: Boolean = true

  fun topGap(gap: TopGap): CollapsibleRow = this

  fun bottomGap(gap: BottomGap): CollapsibleRow = this

  fun addExpandedListener(listener: (Boolean) -> Unit) {}
}

/** Radio buttons that together choose one value. */
class ButtonsGroup internal constructor(box: JComponent, private val root: DialogPanel) : RowsRange(box) {
  internal val buttons = mutableListOf<Pair<JRadioButton, Any?>>()
  private val group = ButtonGroup()

  internal fun add(button: JRadioButton, value: Any?) {
    group.add(button)
    buttons += button to value
  }

  fun <T> bind(prop: MutableProperty<T>, type: Class<T>): ButtonsGroup = bind({ prop.get() }, { prop.set(it) })

  fun <T> bind(prop: KMutableProperty0<T>): ButtonsGroup = bind({ prop.get() }, { prop.set(it) })

  @Suppress("UNCHECKED_CAST")
  fun <T> bind(getter: () -> T, setter: (T) -> Unit): ButtonsGroup {
    val select = { value: T -> buttons.firstOrNull { it.second == value }?.first?.isSelected = true }
    val selected = { buttons.firstOrNull { it.first.isSelected }?.second as T? }
    select(getter())
    root.resetCallbacks += { select(getter()) }
    root.applyCallbacks += { selected()?.let(setter) }
    root.isModifiedCallbacks += { selected() != getter() }
    return this
  }
}

class Panel internal constructor(private val container: JPanel, internal val root: DialogPanel) {
  internal var buttonsGroup: ButtonsGroup? = null

  fun row(label: String? = null, init: Row.() -> Unit): Row = row(label?.let { JLabel(it) }, init)

  fun row(label: JLabel?, init: Row.() -> Unit): Row {
    val line = JPanel(FlowLayout(FlowLayout.LEFT))
    line.alignmentX = JComponent.LEFT_ALIGNMENT
    label?.let { line.add(it) }
    container.add(line)
    return Row(line, root, this).apply(init)
  }

  fun group(title: String, init: Panel.() -> Unit): Row {
    val group = JPanel()
    group.layout = BoxLayout(group, BoxLayout.Y_AXIS)
    group.border = BorderFactory.createTitledBorder(title)
    group.alignmentX = JComponent.LEFT_ALIGNMENT
    container.add(group)
    Panel(group, root).init()
    return Row(group, root, this)
  }

  private fun box(title: String?, indent: Boolean): JPanel {
    val box = JPanel()
    box.layout = BoxLayout(box, BoxLayout.Y_AXIS)
    box.alignmentX = JComponent.LEFT_ALIGNMENT
    box.border = when {
      title != null -> BorderFactory.createTitledBorder(title)
      indent -> BorderFactory.createEmptyBorder(0, 20, 0, 0)
      else -> null
    }
    container.add(box)
    return box
  }

  fun collapsibleGroup(title: String, indent: Boolean = true, init: Panel.() -> Unit): CollapsibleRow {
    val box = box(title, indent)
    Panel(box, root).init()
    return CollapsibleRow(box)
  }

  fun buttonsGroup(title: String? = null, indent: Boolean = title != null, init: Panel.() -> Unit): ButtonsGroup {
    val box = box(title, indent)
    val group = ButtonsGroup(box, root)
    Panel(box, root).also { it.buttonsGroup = group }.init()
    return group
  }

  fun indent(init: Panel.() -> Unit): RowsRange {
    val box = box(null, true)
    Panel(box, root).also { it.buttonsGroup = buttonsGroup }.init()
    return RowsRange(box)
  }

  fun rowsRange(init: Panel.() -> Unit): RowsRange {
    val box = box(null, false)
    Panel(box, root).also { it.buttonsGroup = buttonsGroup }.init()
    return RowsRange(box)
  }

  fun panel(init: Panel.() -> Unit): Panel {
    val box = box(null, false)
    return Panel(box, root).apply(init)
  }

  /** Two rows' worth of cells side by side in one row. */
  fun twoColumnsRow(column1: (Row.() -> Unit)?, column2: (Row.() -> Unit)? = null): Row = row(null as String?) {
    column1?.invoke(this)
    column2?.invoke(this)
  }

  fun visibleIf(predicate: ComponentPredicate): Panel {
    container.isVisible = predicate()
    predicate.addListener { container.isVisible = it }
    return this
  }

  fun enabledIf(predicate: ComponentPredicate): Panel {
    setEnabledDeep(container, predicate())
    predicate.addListener { setEnabledDeep(container, it) }
    return this
  }

  fun visible(isVisible: Boolean): Panel {
    container.isVisible = isVisible
    return this
  }

  fun enabled(isEnabled: Boolean): Panel {
    setEnabledDeep(container, isEnabled)
    return this
  }

  private fun setEnabledDeep(component: java.awt.Component, enabled: Boolean) {
    component.isEnabled = enabled
    if (component is java.awt.Container) component.components.forEach { setEnabledDeep(it, enabled) }
  }

  fun separator() {
    container.add(JSeparator())
  }

  /** Rows built with other gaps; the stand-in builder keeps Swing's gaps, so the rows are added as they are. */
  fun customizeSpacingConfiguration(spacingConfiguration: SpacingConfiguration, init: Panel.() -> Unit) {
    init()
  }

  /** The panel's content, below the place where the host shows its banners; the stand-in shows no banners. */
  fun contentWithBanner(init: Panel.() -> Unit): Panel = panel(init)

  fun customize(customGaps: UnscaledGaps): Panel {
    container.border = BorderFactory.createEmptyBorder(customGaps.top, customGaps.left, customGaps.bottom, customGaps.right)
    return this
  }

  fun align(align: Align): Panel = this

  fun onApply(callback: () -> Unit): Panel {
    root.applyCallbacks += callback
    return this
  }

  fun onReset(callback: () -> Unit): Panel {
    root.resetCallbacks += callback
    return this
  }

  fun onIsModified(callback: () -> Boolean): Panel {
    root.isModifiedCallbacks += callback
    return this
  }
}

class Row internal constructor(internal val line: JPanel, internal val root: DialogPanel, internal val panel: Panel? = null) {
  fun <T : JComponent> cell(component: T): Cell<T> {
    line.add(component)
    return Cell(component, this)
  }

  fun <T : JComponent> scrollCell(component: T): Cell<T> {
    line.add(JScrollPane(component))
    return Cell(component, this)
  }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun icon(icon: javax.swing.Icon): Cell<JLabel> = cell(JLabel(icon))

  fun comment(text: String, maxLineLength: Int = 70): Cell<javax.swing.JEditorPane> = cell(htmlPane(text) {})

  fun checkBox(text: String): Cell<JBCheckBox> = cell(JBCheckBox(text))

  fun threeStateCheckBox(text: String): Cell<com.intellij.util.ui.ThreeStateCheckBox> = cell(com.intellij.util.ui.ThreeStateCheckBox(text))

  /** Text with links; activating a link calls the action. */
  fun text(text: String, maxLineLength: Int = 70, action: (javax.swing.event.HyperlinkEvent) -> Unit = {}): Cell<javax.swing.JEditorPane> =
    cell(htmlPane(text, action))

  fun comment(text: String, maxLineLength: Int = 70, action: (javax.swing.event.HyperlinkEvent) -> Unit): Cell<javax.swing.JEditorPane> =
    cell(htmlPane(text, action))

  fun panel(init: Panel.() -> Unit): Panel {
    val box = JPanel()
    box.layout = javax.swing.BoxLayout(box, javax.swing.BoxLayout.Y_AXIS)
    line.add(box)
    return Panel(box, root).also { it.init() }
  }

  private fun htmlPane(text: String, action: (javax.swing.event.HyperlinkEvent) -> Unit) = javax.swing.JEditorPane("text/html", text).apply {
    isEditable = false
    isOpaque = false
    addHyperlinkListener { if (it.eventType == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) action(it) }
  }

  fun radioButton(text: String, value: Any? = null): Cell<JBRadioButton> {
    val button = JBRadioButton(text)
    panel?.buttonsGroup?.add(button, value)
    return cell(button)
  }

  fun textField(): Cell<JBTextField> = cell(JBTextField(20))

  /** A path field whose button chooses a file or folder as the descriptor says. */
  fun textFieldWithBrowseButton(descriptor: FileChooserDescriptor, project: com.intellij.openapi.project.Project?): Cell<TextFieldWithBrowseButton> =
    cell(TextFieldWithBrowseButton().apply { addBrowseFolderListener(project, descriptor) })

  /** A path field whose button chooses a file, the chooser titled [browseDialogTitle]. */
  fun textFieldWithBrowseButton(browseDialogTitle: String, project: com.intellij.openapi.project.Project? = null,
                                fileChooserDescriptor: FileChooserDescriptor = FileChooserDescriptor(true, false, false, false, false, false)): Cell<TextFieldWithBrowseButton> =
    textFieldWithBrowseButton(fileChooserDescriptor.withTitle(browseDialogTitle), project)

  fun button(text: String, action: (java.awt.event.ActionEvent) -> Unit): Cell<JButton> =
    cell(JButton(text).apply { addActionListener { action(it) } })

  fun link(text: String, action: (java.awt.event.ActionEvent) -> Unit): Cell<com.intellij.ui.components.ActionLink> =
    cell(com.intellij.ui.components.ActionLink(text, action))

  /** A place whose component is set later. */
  fun placeholder(): Placeholder = Placeholder(cell(JPanel(java.awt.BorderLayout())).component)

  fun spinner(range: IntRange, step: Int = 1): Cell<JSpinner> =
    cell(JSpinner(SpinnerNumberModel(range.first, range.first, range.last, step)))

  fun spinner(range: ClosedRange<Double>, step: Double = 1.0): Cell<JSpinner> =
    cell(JSpinner(SpinnerNumberModel(range.start, range.start, range.endInclusive, step)))

  fun visibleIf(predicate: ObservableProperty<Boolean>): Row {
    line.isVisible = predicate.get()
    predicate.afterChange { line.isVisible = it }
    return this
  }

  fun visibleIf(predicate: ComponentPredicate): Row {
    line.isVisible = predicate()
    predicate.addListener { line.isVisible = it }
    return this
  }

  fun enabledIf(predicate: ComponentPredicate): Row {
    setEnabledDeep(line, predicate())
    predicate.addListener { setEnabledDeep(line, it) }
    return this
  }

  fun enabledIf(predicate: ObservableProperty<Boolean>): Row {
    setEnabledDeep(line, predicate.get())
    predicate.afterChange { setEnabledDeep(line, it) }
    return this
  }

  fun enabled(isEnabled: Boolean): Row {
    setEnabledDeep(line, isEnabled)
    return this
  }

  fun visible(isVisible: Boolean): Row {
    line.isVisible = isVisible
    return this
  }

  fun topGap(gap: TopGap): Row = this

  fun bottomGap(gap: BottomGap): Row = this

  fun resizableRow(): Row = this

  fun intTextField(range: IntRange? = null, keyboardStep: Int? = null): Cell<JBTextField> {
    val cell = cell(JBTextField(10))
    if (range != null) {
      cell.validationOnApply {
        val value = it.text.trim().toIntOrNull()
        if (value == null || value !in range) error("Enter a number from ${range.first} to ${range.last}") else null
      }
    }
    return cell
  }

  fun <T> comboBox(items: Collection<T>, renderer: ListCellRenderer<in T?>? = null): Cell<ComboBox<T>> =
    cell(ComboBox(DefaultComboBoxModel(java.util.Vector(items))).apply { if (renderer != null) this.renderer = renderer })

  fun <T> comboBox(model: ComboBoxModel<T>, renderer: ListCellRenderer<in T?>? = null): Cell<ComboBox<T>> =
    cell(ComboBox(model).apply { if (renderer != null) this.renderer = renderer })

  fun contextHelp(description: String, title: String? = null): Cell<JLabel> = cell(JLabel("?").apply { toolTipText = description })

  fun textFieldWithBrowseButton(descriptor: FileChooserDescriptor? = null): Cell<JTextField> = cell(JTextField(20))

  fun customize(gaps: com.intellij.ui.dsl.gridLayout.UnscaledGapsY): Row = this
}

/** The group's choice read from and written to the getter and setter (the host's extension form of ButtonsGroup.bind). */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun <T> ButtonsGroup.bind(getter: () -> T, setter: (T) -> Unit): ButtonsGroup = this.bind(getter, setter)

/** Adds a help mark after the cell's component. */
fun <T : JComponent> Cell<T>.contextHelp(description: String, title: String? = null): Cell<T> {
  applyToComponent { toolTipText = description }
  return this
}

internal fun setEnabledDeep(component: JComponent, enabled: Boolean) {
  component.isEnabled = enabled
  for (child in component.components) if (child is JComponent) setEnabledDeep(child, enabled)
}

class Cell<out T : JComponent> internal constructor(val component: T, private val row: Row) {
  internal val root: DialogPanel get() = row.root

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

  fun focused(): Cell<T> = this

  fun comment(comment: String?, maxLineLength: Int = 70): Cell<T> {
    if (comment != null) row.line.add(JLabel(comment))
    return this
  }

  fun label(label: String): Cell<T> {
    row.line.add(JLabel(label), row.line.getComponentZOrder(component))
    return this
  }

  /** A "?" after the component whose tooltip is the help text. */
  fun contextHelp(description: String, title: String? = null): Cell<T> {
    row.line.add(JLabel("?").apply { toolTipText = description })
    return this
  }

  fun applyToComponent(task: T.() -> Unit): Cell<T> {
    component.task()
    return this
  }

  fun enabled(isEnabled: Boolean): Cell<T> {
    component.isEnabled = isEnabled
    return this
  }

  fun visible(isVisible: Boolean): Cell<T> {
    component.isVisible = isVisible
    return this
  }

  fun enabledIf(predicate: ObservableProperty<Boolean>): Cell<T> {
    component.isEnabled = predicate.get()
    predicate.afterChange { component.isEnabled = it }
    return this
  }

  fun enabledIf(predicate: ComponentPredicate): Cell<T> {
    component.isEnabled = predicate()
    predicate.addListener { component.isEnabled = it }
    return this
  }

  fun visibleIf(predicate: ObservableProperty<Boolean>): Cell<T> {
    component.isVisible = predicate.get()
    predicate.afterChange { component.isVisible = it }
    return this
  }

  fun visibleIf(predicate: ComponentPredicate): Cell<T> {
    component.isVisible = predicate()
    predicate.addListener { component.isVisible = it }
    return this
  }

  fun onApply(callback: () -> Unit): Cell<T> {
    root.applyCallbacks += callback
    return this
  }

  fun onReset(callback: () -> Unit): Cell<T> {
    root.resetCallbacks += callback
    return this
  }

  fun onIsModified(callback: () -> Boolean): Cell<T> {
    root.isModifiedCallbacks += callback
    return this
  }

  /** Runs the listener with the component whenever its value changes. */
  fun onChanged(listener: (T) -> Unit): Cell<T> {
    when (val c = component) {
      is AbstractButton -> c.addItemListener { listener(component) }
      is JTextField -> c.onChange { listener(component) }
      is JComboBox<*> -> c.addActionListener { listener(component) }
      is TextFieldWithBrowseButton -> c.textField.onChange { listener(component) }
    }
    return this
  }

  fun validationOnApply(callback: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> {
    root.validators += { ValidationInfoBuilder(component).callback(component) }
    return this
  }

  fun validationOnInput(callback: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> = validationOnApply(callback)

  internal fun <V> bind(read: () -> V, write: (V) -> Unit, property: ObservableMutableProperty<V>) {
    write(property.get())
    property.afterChange { if (read() != it) write(it) }
  }

  /** Binds the component's value to the property: set now and on reset, written back on apply. */
  fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, prop: MutableProperty<V>): Cell<T> {
    componentSet(component, prop.get())
    root.resetCallbacks += { componentSet(component, prop.get()) }
    root.applyCallbacks += { prop.set(componentGet(component)) }
    root.isModifiedCallbacks += { componentGet(component) != prop.get() }
    return this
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

fun <T : JTextField> Cell<T>.bindText(prop: MutableProperty<String>): Cell<T> =
  bind({ it.text }, { c, v -> c.text = v }, prop)

fun <T : JTextField> Cell<T>.bindText(prop: KMutableProperty0<String>): Cell<T> = bindText(prop.toMutableProperty())

fun <T : JTextField> Cell<T>.bindText(getter: () -> String, setter: (String) -> Unit): Cell<T> = bindText(MutableProperty(getter, setter))

fun <T : JTextField> Cell<T>.bindIntText(property: ObservableMutableProperty<Int>): Cell<T> {
  bind({ component.text.toIntOrNull() ?: 0 }, { component.text = it.toString() }, property)
  component.onChange { component.text.toIntOrNull()?.let { if (property.get() != it) property.set(it) } }
  return this
}

fun <T : JTextField> Cell<T>.bindIntText(prop: MutableProperty<Int>): Cell<T> =
  bind({ it.text.trim().toIntOrNull() ?: prop.get() }, { c, v -> c.text = v.toString() }, prop)

fun <T : JTextField> Cell<T>.bindIntText(prop: KMutableProperty0<Int>): Cell<T> = bindIntText(prop.toMutableProperty())

fun <T : JTextField> Cell<T>.bindIntText(getter: () -> Int, setter: (Int) -> Unit): Cell<T> = bindIntText(MutableProperty(getter, setter))

fun <T : JCheckBox> Cell<T>.bindSelected(property: ObservableMutableProperty<Boolean>): Cell<T> {
  bind({ component.isSelected }, { component.isSelected = it }, property)
  component.addItemListener { if (property.get() != component.isSelected) property.set(component.isSelected) }
  return this
}

fun <T : JToggleButton> Cell<T>.bindSelected(prop: MutableProperty<Boolean>): Cell<T> =
  bind({ it.isSelected }, { c, v -> c.isSelected = v }, prop)

fun <T : JToggleButton> Cell<T>.bindSelected(prop: KMutableProperty0<Boolean>): Cell<T> = bindSelected(prop.toMutableProperty())

fun <T : JToggleButton> Cell<T>.bindSelected(getter: () -> Boolean, setter: (Boolean) -> Unit): Cell<T> =
  bindSelected(MutableProperty(getter, setter))

@Suppress("UNCHECKED_CAST")
fun <T, C : JComboBox<T>> Cell<C>.bindItem(property: ObservableMutableProperty<T>): Cell<C> {
  bind({ component.selectedItem as T }, { component.selectedItem = it }, property)
  component.addActionListener { (component.selectedItem as T).let { if (property.get() != it) property.set(it) } }
  return this
}

@Suppress("UNCHECKED_CAST")
fun <T, C : JComboBox<T>> Cell<C>.bindItem(prop: MutableProperty<T?>): Cell<C> =
  bind({ it.selectedItem as T? }, { c, v -> c.selectedItem = v }, prop)

fun <T, C : JComboBox<T>> Cell<C>.bindItem(prop: KMutableProperty0<T?>): Cell<C> = bindItem(prop.toMutableProperty())

fun <T, C : JComboBox<T>> Cell<C>.bindItem(getter: () -> T?, setter: (T?) -> Unit): Cell<C> = bindItem(MutableProperty(getter, setter))

/** True while the check box is selected. */
val Cell<JToggleButton>.selected: ComponentPredicate
  get() = object : ComponentPredicate() {
    override fun invoke(): Boolean = component.isSelected
    override fun addListener(listener: (Boolean) -> Unit) = component.addItemListener { listener(component.isSelected) }
  }

fun Row.contextHelp(description: String, title: String? = null): Cell<JLabel> = contextHelp(description, title)

fun Row.intTextField(range: IntRange? = null, keyboardStep: Int? = null): Cell<JBTextField> = intTextField(range, keyboardStep)

fun <T> Row.comboBox(items: Collection<T>, renderer: ListCellRenderer<in T?>? = null): Cell<ComboBox<T>> = comboBox(items, renderer)

fun <T> Row.comboBox(model: ComboBoxModel<T>, renderer: ListCellRenderer<in T?>? = null): Cell<ComboBox<T>> = comboBox(model, renderer)

fun Row.textFieldWithBrowseButton(descriptor: FileChooserDescriptor? = null): Cell<JTextField> = textFieldWithBrowseButton(descriptor)

@JvmName("bindTextWithBrowseButton")
fun <T : TextFieldWithBrowseButton> Cell<T>.bindText(prop: MutableProperty<String>): Cell<T> =
  bind({ it.text }, { c, v -> c.text = v }, prop)

/** Selects or clears the button. */
fun <T : JToggleButton> Cell<T>.selected(value: Boolean): Cell<T> {
  component.isSelected = value
  return this
}

/** The property as one that may hold null; null is written as [defaultValue]'s absence: it is not written. */
fun <T : Any> MutableProperty<T>.toNullableProperty(defaultValue: T? = null): MutableProperty<T?> =
  MutableProperty({ get() }, { value -> (value ?: defaultValue)?.let { set(it) } })

@JvmName("bindTextWithBrowseButton")
fun <T : TextFieldWithBrowseButton> Cell<T>.bindText(property: ObservableMutableProperty<String>): Cell<T> {
  val field = component.textField
  bind({ field.text }, { field.text = it }, property)
  field.onChange { if (property.get() != field.text) property.set(field.text) }
  return this
}

fun <T : JTextField> Cell<T>.columns(count: Int): Cell<T> {
  component.columns = count
  return this
}

/** A comment or text that shows the property's value and follows its changes. */
@JvmName("bindTextOfEditorPane")
fun <T : JEditorPane> Cell<T>.bindText(property: ObservableProperty<String>): Cell<T> {
  component.text = property.get()
  property.afterChange { component.text = it }
  return this
}
