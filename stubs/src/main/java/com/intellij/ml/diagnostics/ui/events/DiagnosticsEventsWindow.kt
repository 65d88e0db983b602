// Host stand-in: the events view of the ML diagnostics window, a project service. It hears the session events the
// features log (DiagnosticEvents), one at a time in order, keeps a list item a session and the session's tab, both
// made and updated by the customizer the event applies to; selecting an item shows its tab.
package com.intellij.ml.diagnostics.ui.events

import com.intellij.ml.diagnostics.DiagnosticEvents
import com.intellij.ml.diagnostics.SessionEvent
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.platform.project.projectIdOrNull
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBScrollPane
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.BorderLayout
import java.util.concurrent.ConcurrentHashMap
import javax.swing.DefaultListModel
import javax.swing.JPanel
import javax.swing.JSplitPane
import javax.swing.ListCellRenderer

class DiagnosticsEventsWindow(private val project: Project, private val scope: CoroutineScope) : Disposable {
  private class Session(var item: EventLogItem, val customizer: DiagnosticsEventCustomizer, val tab: DiagnosticsEventsWindowTab?)

  private val sessions = ConcurrentHashMap<Long, Session>()
  private val events = Channel<Any>(Channel.UNLIMITED)
  private val model = DefaultListModel<Long>()
  private val details = JPanel(BorderLayout())
  private val list = JBList(model).apply {
    cellRenderer = ListCellRenderer { _, requestId, _, _, _ -> SimpleColoredComponent().also { render(it, requestId) } }
    addListSelectionListener {
      details.removeAll()
      selectedValue?.let { sessions[it]?.tab }?.let { details.add(it.getComponent()) }
      details.revalidate()
    }
  }

  val component: JSplitPane = JSplitPane(JSplitPane.HORIZONTAL_SPLIT, JBScrollPane(list), details)

  init {
    DiagnosticEvents.addListener({ event ->
      if (event is SessionEvent<*> && (event.projectId == null || event.projectId == project.projectIdOrNull())) events.trySend(event)
    }, this)
    scope.launch {
      for (event in events) {
        if (event is CompletableDeferred<*>) (event as CompletableDeferred<Unit>).complete(Unit) else handle(event as SessionEvent<*>)
      }
    }
  }

  private suspend fun handle(event: SessionEvent<*>) {
    var session = sessions[event.requestId]
    if (session == null) {
      val customizer = DiagnosticsEventCustomizer.EP_NAME.extensionList.firstOrNull { it.isApplicable(event) } ?: return
      val item = customizer.createItem(event)
      session = Session(item, customizer, customizer.createTab(item, event, Disposer.newDisposable(this)))
      sessions[event.requestId] = session
      withContext(Dispatchers.EDT) { model.addElement(event.requestId) }
    }
    val updated = session.customizer.updateItem(session.item, event)
    if (updated != null) session.item = updated
    session.tab?.let { session.customizer.updateTab(updated, event, it) }
    withContext(Dispatchers.EDT) { list.repaint() }
  }

  private fun render(component: SimpleColoredComponent, requestId: Long) {
    val session = sessions[requestId] ?: return
    val renderer = session.customizer.cellRenderer(session.item)
    if (renderer != null) renderer.customize(component, session.item) else component.append(session.item.toString())
  }

  /** Waits until the events logged so far are handled. */
  suspend fun awaitHandled() {
    val done = CompletableDeferred<Unit>()
    events.send(done)
    done.await()
  }

  val requestIds: List<Long> get() = sessions.keys.toList()

  /** The list item of a session as it is drawn. */
  fun itemText(requestId: Long): String? = sessions[requestId]?.let { SimpleColoredComponent().also { c -> render(c, requestId) }.getCharSequence(false) }

  fun tab(requestId: Long): DiagnosticsEventsWindowTab? = sessions[requestId]?.tab

  override fun dispose() {
    events.close()
  }
}
