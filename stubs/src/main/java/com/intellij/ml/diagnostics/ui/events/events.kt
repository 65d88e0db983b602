// Host stand-in: the events view of the ML diagnostics window. Features plug in through customizers
// (com.intellij.ml.diagnostics.eventCustomizer): a customizer makes the list item of a session and the tab that shows it.
package com.intellij.ml.diagnostics.ui.events

import com.intellij.ml.diagnostics.FeatureDiagnosticEvent
import com.intellij.ml.diagnostics.SessionEvent
import com.intellij.openapi.Disposable
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.ui.SimpleColoredComponent
import javax.swing.JComponent

/** One session in the events list. */
interface EventLogItem

/** The view of one session. */
interface DiagnosticsEventsWindowTab {
  fun getComponent(): JComponent
}

/** Draws a session's list item. */
interface DiagnosticsFeatureEventCellRenderer {
  fun customize(component: SimpleColoredComponent, item: EventLogItem)
}

interface DiagnosticsEventCustomizer {
  fun isApplicable(event: FeatureDiagnosticEvent): Boolean

  fun createItem(event: SessionEvent<*>): EventLogItem

  /** The item after the event, or null when the event leaves it unchanged. */
  fun updateItem(item: EventLogItem, event: FeatureDiagnosticEvent): EventLogItem?

  suspend fun createTab(item: EventLogItem, event: SessionEvent<*>, disposable: Disposable): DiagnosticsEventsWindowTab?

  suspend fun updateTab(updatedItem: EventLogItem?, event: SessionEvent<*>, tab: DiagnosticsEventsWindowTab)

  fun cellRenderer(item: EventLogItem): DiagnosticsFeatureEventCellRenderer?

  companion object {
    val EP_NAME: ExtensionPointName<DiagnosticsEventCustomizer> = ExtensionPointName.create("com.intellij.ml.diagnostics.eventCustomizer")
  }
}
