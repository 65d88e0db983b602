package com.intellij.llmInstaller.ui

import com.intellij.llmInstaller.getScope
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.platform.util.coroutines.childScope
import com.intellij.ui.ScrollPaneFactory
import com.intellij.util.ui.JBUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.awt.BorderLayout
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane

/** The narrowest a panel of the assistant's tool window gets before it scrolls. */
private const val MINIMUM_TOOL_WINDOW_CONTENT_WIDTH = 300

/**
 * A panel of the assistant's tool window: it lives as long as its project unless disposed sooner, and its coroutines
 * run in [panelScope], which ends with it.
 */
abstract class AIAssistantBasePanel(protected val project: Project) : JPanel(BorderLayout()), Disposable {
  protected val panelScope: CoroutineScope = getScope(project).childScope(javaClass.name)

  init {
    Disposer.register(project, this)
  }

  /** The component that takes the focus when the panel is shown. */
  abstract fun getDefaultComponent(): JComponent?

  override fun dispose() {
    panelScope.cancel()
  }
}

/** A scroll pane without a border around the component. */
fun borderlessScrollPane(component: JComponent): JScrollPane = ScrollPaneFactory.createScrollPane(component, true)

@JvmName("borderlessScrollPaneOf")
fun JComponent.borderlessScrollPane(): JScrollPane = borderlessScrollPane(this)

/** Keeps the component at least as wide as the tool window's content may get. */
fun <T : JComponent> applyMinimumToolWindowContentWidth(component: T): T = component.apply {
  minimumSize = Dimension(JBUI.scale(MINIMUM_TOOL_WINDOW_CONTENT_WIDTH), minimumSize.height)
}
