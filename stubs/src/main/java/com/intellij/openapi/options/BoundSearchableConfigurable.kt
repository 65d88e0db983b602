package com.intellij.openapi.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.Disposer
import javax.swing.JComponent

/** Host stand-in: a settings page built by createPanel, with its fields bound to values. */
abstract class BoundSearchableConfigurable(
  private val displayName: String,
  private val helpTopic: String,
  private val _id: String = helpTopic,
) : SearchableConfigurable {
  private var panel: DialogPanel? = null

  /** Lives while the page's component does: created before createPanel, disposed with the UI resources. */
  protected var disposable: Disposable? = null

  abstract fun createPanel(): DialogPanel

  override fun getDisplayName(): String = displayName

  override fun getHelpTopic(): String = helpTopic

  override fun getId(): String = _id

  override fun createComponent(): JComponent = panel ?: run {
    if (disposable == null) disposable = Disposer.newDisposable(displayName)
    createPanel().also { panel = it }
  }

  override fun isModified(): Boolean = panel?.isModified() ?: false

  override fun apply() {
    panel?.apply()
  }

  override fun reset() {
    panel?.reset()
  }

  override fun disposeUIResources() {
    panel = null
    disposable?.let { Disposer.dispose(it) }
    disposable = null
  }
}
