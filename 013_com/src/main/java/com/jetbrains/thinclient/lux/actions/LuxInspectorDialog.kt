package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.Disposer
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import javax.swing.DefaultListModel
import javax.swing.JComponent
import javax.swing.ListModel

/**
 * An internal dialog over the frontend's remote UI: the components registered with it, the input events they send
 * to the backend while it is open, and the text the selected component draws.
 */
class LuxInspectorDialog(project: Project?) : DialogWrapper(project) {
  val selectedComponent: AtomicProperty<LuxFrontendComponentHolder?> = AtomicProperty(null)

  private val components = DefaultListModel<LuxFrontendComponentHolder>()
  private val eventModel = DefaultListModel<LxEvent>()
  private val componentList = JBList(components)
  private val textList = JBList<String>()
  private val lifetime = LifetimeDefinition()

  init {
    Disposer.register(disposable) { lifetime.terminate() }
    componentList.addListSelectionListener { selectedComponent.set(componentList.selectedValue) }
    selectedComponent.afterChange { holder -> textList.model = if (holder == null) DefaultListModel() else createTextList(holder) }
    init()
  }

  /** Lists [holder], and from now on, until the dialog closes, the events it sends. */
  fun registerComponent(holder: LuxFrontendComponentHolder) {
    components.addElement(holder)
    holder.eventSynchronizer.addListener(lifetime, LuxInspectorDialogRegisterComponentClosure(eventModel))
  }

  /** The text [holder] draws during one repaint the backend is asked for. */
  fun createTextList(holder: LuxFrontendComponentHolder): ListModel<String> = LuxInspectorDialogCreateTextListClosure1x1x1x1(holder)

  override fun createCenterPanel(): JComponent = panel {
    row { cell(JBScrollPane(componentList)) }
    row { cell(JBScrollPane(textList)) }.enabledIf(LuxInspectorDialogIsComponentSelectedClosure(this@LuxInspectorDialog))
    row { cell(JBScrollPane(JBList(eventModel))) }
  }
}
