/*
 * Keeps a combo box of the project's run configurations that pass
 * GoProfilerConfigurationValidator. It fills the list from RunManager when constructed and then
 * follows RunManagerListener events on a message bus connection that lives as long as
 * parentDisposable. The first selection is RunManager's selected configuration when that one is
 * profileable, and otherwise the first eligible entry. Each change to the model goes through
 * updateEmptyState, which keeps isEmpty and the combo's enabled state in step. Callers read the
 * current choice through selectedConfiguration.
 */
package com.intellij.go.performance.profiler.main.ui

import com.intellij.execution.RunManager
import com.intellij.execution.RunManagerEx
import com.intellij.execution.RunManagerListener
import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.main.GoProfilerConfigurationValidator
import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox

import java.awt.Component
import java.awt.Dimension

import javax.swing.DefaultComboBoxModel
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.ListCellRenderer

/**
 * Combo box that lets the user choose one of the project run configurations eligible for
 * profiling. The list is kept in sync with [RunManager] via [RunManagerListener].
 */
class GoRunConfigurationSelector(
  private val project: Project,
  parentDisposable: Disposable,
) {
  private val runManager = RunManager.getInstance(project)
  private val comboBoxModel = DefaultComboBoxModel<RunnerAndConfigurationSettings>()

  val comboBox: ComboBox<RunnerAndConfigurationSettings> =
    object : ComboBox<RunnerAndConfigurationSettings>(comboBoxModel) {
      override fun getPreferredSize(): Dimension {
        val size = super.getPreferredSize()
        // The width never drops below 200, so short names don't shrink the combo: a preferred
        // width of 150 becomes 200, while 260 stays 260.
        return Dimension(maxOf(200, size.width), size.height)
      }
    }.apply {
      renderer = RunConfigurationRenderer()
    }

  /**
   * Starts true and is updated only by updateEmptyState, so code bound to it sees whether any
   * eligible configuration exists.
   */
  val isEmpty = AtomicBooleanProperty(true)

  init {
    val configurations = runManager.allSettings.filter(::isProfileableConfiguration)
    configurations.forEach(comboBoxModel::addElement)
    updateEmptyState()

    if (configurations.isNotEmpty()) {
      val selected = runManager.selectedConfiguration?.takeIf { isProfileableConfiguration(it) }
      // This branch runs only when the list is non-empty, so firstOrNull always finds an entry
      // here.
      comboBox.selectedItem = selected ?: configurations.firstOrNull()
    }

    // The connection is disposed together with parentDisposable, and the listener stops receiving
    // events at that point.
    project.messageBus.connect(parentDisposable).subscribe(RunManagerListener.TOPIC, object : RunManagerListener {
      override fun runConfigurationAdded(settings: RunnerAndConfigurationSettings) {
        if (isProfileableConfiguration(settings)) {
          comboBoxModel.addElement(settings)
          updateEmptyState()
        }
      }

      override fun runConfigurationRemoved(settings: RunnerAndConfigurationSettings) {
        // Configurations that were never eligible were never added, and removeElement does nothing
        // for an item that is not in the model.
        comboBoxModel.removeElement(settings)
        updateEmptyState()
      }

      override fun runConfigurationChanged(settings: RunnerAndConfigurationSettings) {
        // This is read before removal because removing the selected item makes
        // DefaultComboBoxModel move the selection to a neighbouring entry.
        val wasSelected = comboBox.selectedItem == settings
        comboBoxModel.removeElement(settings)
        // Removing and then re-adding handles edits that make a configuration newly eligible or no
        // longer eligible.
        if (isProfileableConfiguration(settings)) comboBoxModel.addElement(settings)
        // After a rename or edit the item is re-added at the end, so the chosen or current run
        // configuration is selected again if it is still profileable.
        if ((wasSelected || runManager.selectedConfiguration == settings) && isProfileableConfiguration(settings)) comboBox.selectedItem = settings
        updateEmptyState()
      }

      override fun runConfigurationSelected(settings: RunnerAndConfigurationSettings?) {
        // A null or ineligible selection in RunManager leaves the combo's current choice as it is.
        if (settings != null && isProfileableConfiguration(settings)) comboBox.selectedItem = settings
      }
    })
  }

  private fun updateEmptyState() {
    val isEmptyState = comboBoxModel.size == 0
    isEmpty.set(isEmptyState)
    // The combo is disabled while the list is empty, so the user cannot open an empty popup.
    comboBox.isEnabled = !isEmptyState
  }

  val selectedConfiguration: RunnerAndConfigurationSettings?
    get() = comboBox.selectedItem as? RunnerAndConfigurationSettings

  private fun isProfileableConfiguration(settings: RunnerAndConfigurationSettings): Boolean {
    return GoProfilerConfigurationValidator.isProfileableConfiguration(settings.configuration)
  }

  /**
   * A single label is reused for every cell, so each call resets its text, icon, colours and
   * opacity.
   */
  private inner class RunConfigurationRenderer : ListCellRenderer<RunnerAndConfigurationSettings> {
    private val label = JLabel()

    override fun getListCellRendererComponent(
      list: JList<out RunnerAndConfigurationSettings>,
      value: RunnerAndConfigurationSettings?,
      index: Int,
      isSelected: Boolean,
      cellHasFocus: Boolean,
    ): Component {
      if (value != null) {
        label.text = value.name
        label.icon = RunManagerEx.getInstanceEx(project).getConfigurationIcon(value, false)
      } else {
        // A null value, for example when the combo has no selection, shows a placeholder message
        // with no icon.
        label.text = GoPerformanceBundle.message("go.profiler.run.configuration.selector.no.configuration")
        label.icon = null
      }

      if (isSelected) {
        label.background = list.selectionBackground
        label.foreground = list.selectionForeground
        label.isOpaque = true
      } else {
        label.background = list.background
        label.foreground = list.foreground
        // Unselected cells stay non-opaque, so the list's own background shows through.
        label.isOpaque = false
      }
      return label
    }
  }
}
