/*
 * Builds the profiler tool window start page as a vertical split: the left side offers a run
 * configuration chooser, a run button, a settings link and a live list of profiled processes, and
 * the right side lists recent profile snapshots with import and drag-and-drop. Service listener
 * callbacks are relaunched on the EDT in panelScope, a child of the service's scope that dispose
 * cancels. The process rows and isProcessListEmptyProperty are internal, and the panel itself is
 * passed to the blocks launched when a process is added or removed. The empty property decides
 * which of two rows shows: a placeholder comment or the process list.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.execution.ui.RunContentManager
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerLaunchPlace
import com.intellij.go.performance.profiler.GoProfilerSnapshotSource
import com.intellij.go.performance.profiler.main.settings.GoLandProfilerConfigurable
import com.intellij.go.performance.profiler.main.ui.GoProfilerDumpList
import com.intellij.go.performance.profiler.main.ui.GoProfilerProcessList
import com.intellij.go.performance.profiler.main.ui.GoRunConfigurationSelector
import com.intellij.go.performance.profiler.profiles.GoProfileHistory
import com.intellij.go.performance.profiler.profiles.GoProfileHistoryEntry
import com.intellij.go.performance.profiler.profiles.GoProfilerDumpManager
import com.intellij.go.performance.profiler.statistics.logProfilerLaunchedFrom
import com.intellij.icons.AllIcons
import com.intellij.ide.dnd.DnDManager
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.observable.util.not
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.platform.util.coroutines.childScope
import com.intellij.profiler.DefaultProfilerExecutorGroup
import com.intellij.ui.CollectionListModel
import com.intellij.ui.JBColor
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.intellij.util.ui.JBUI
import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class GoProfilerPanel(private val project: Project) : JPanel(BorderLayout()), Disposable {
  /**
   * Looks the service up on every access instead of caching it.
   */
  private val profilerService: GoProfilerService get() = GoProfilerService.getInstance(project)
  /**
   * Cancelled in dispose, so EDT jobs still queued for this panel stop once it is gone; ending the
   * service's scope also ends this one.
   */
  private val panelScope = profilerService.serviceScope.childScope("GoProfilerPanel")
  private val dumpTableModel = CollectionListModel<GoProfileHistoryEntry>()
  internal val processListModel = CollectionListModel<GoLandProfilerProcess>()
  /**
   * Starts true and is reset from the model in createProcessList; both process rows bind to it
   * through visibleIf.
   */
  internal val isProcessListEmptyProperty = AtomicBooleanProperty(true)

  init {
    val splitter = JBSplitter(false, 0.5f)
    splitter.dividerWidth = 1
    // Falls back to the generic border color when the named theme key is not defined.
    splitter.divider.background = JBColor.namedColor("EditorPane.splitBorder", JBColor.border())
    splitter.firstComponent = createProcessListPanel()
    splitter.secondComponent = panel { createRecentsRow() }
    add(splitter, BorderLayout.CENTER)

    // Passing this as the parent disposable ties the listener's lifetime to the panel; each import
    // reloads the whole recents list on the EDT.
    profilerService.addListener(object : GoProfilerService.Listener {
      override fun onSnapshotImported() {
        panelScope.launch(Dispatchers.EDT) {
          refreshRecentFiles()
        }
      }
    }, this)
  }

  private fun createProcessListPanel(): JPanel = panel {
    val processList = createProcessList()

    row {
      label(GoPerformanceBundle.message("go.profiler.tool.window.choose.configuration"))
        .bold().customize(UnscaledGaps(10, 10, 10, 10))
    }
    row {
      // The selector gets the panel as its disposable, so it is cleaned up together with the
      // panel.
      val configurationSelector = GoRunConfigurationSelector(project, this@GoProfilerPanel)
      val runButton = createRunWithProfilerButton(configurationSelector)
      cell(configurationSelector.comboBox).customize(UnscaledGaps(0, 10, 10, 4))
      // The button stays disabled while the selector has no configurations.
      cell(runButton).enabledIf(configurationSelector.isEmpty.not())
    }
    row {
      link(GoPerformanceBundle.message("go.profiler.tool.window.profiler.settings")) {
        ShowSettingsUtil.getInstance().showSettingsDialog(
          project,
          GoLandProfilerConfigurable::class.java
        )
      }.customize(UnscaledGaps(10, 10, 10, 0))
    }

    row {
      label(GoPerformanceBundle.message("go.profiler.tool.window.running.processes"))
        .bold().customize(UnscaledGaps(10, 10, 4, 10))
    }
    // This placeholder and the list row below are bound to opposite values of the same property,
    // so exactly one of them is visible.
    row {
      comment(GoPerformanceBundle.message("go.profiler.tool.window.no.processes"))
        .customize(UnscaledGaps(10, 10, 10, 10))
    }.visibleIf(isProcessListEmptyProperty)
    row {
      scrollCell(processList).resizableColumn().align(Align.FILL)
        .emptyBorders()
    }.resizableRow().visibleIf(isProcessListEmptyProperty.not())
  }

  private fun createRunWithProfilerButton(configurationSelector: GoRunConfigurationSelector): JButton {
    val button = JButton(
      GoPerformanceBundle.message("go.profiler.tool.window.run.with.profiler"),
      AllIcons.Actions.Profile,
    )
    // Each lookup returns quietly when it finds nothing: no selected configuration, no profiler
    // executor group, or no child executor whose registered settings state is a
    // GoLandProfilerState.
    button.addActionListener {
      val selectedConfiguration = configurationSelector.selectedConfiguration ?: return@addActionListener
      val profilerGroup = DefaultProfilerExecutorGroup.getInstance() ?: return@addActionListener
      val goLandProfilerExecutor = profilerGroup.childExecutors().firstOrNull {
        profilerGroup.getRegisteredSettings(it.id)?.state is GoLandProfilerState
      } ?: return@addActionListener
      // The launch place is logged only when the settings state has a configuration type id, and
      // always before the run is started.
      profilerGroup.getRegisteredSettings(goLandProfilerExecutor.id)?.state?.configurationTypeId?.also {
        logProfilerLaunchedFrom(project, it, GoProfilerLaunchPlace.TW_START_PAGE)
      }
      panelScope.launch(
        Dispatchers.EDT,
        block = GoProfilerPanelCreateRunWithProfilerButtonClosure1x1x1(selectedConfiguration, goLandProfilerExecutor)
      )
    }
    return button
  }

  private fun createProcessList(): JBList<GoLandProfilerProcess> {
    val list = GoProfilerProcessList.create(processListModel, this@GoProfilerPanel, ::activateProcessTab)
    val listener = object : GoProfilerService.Listener {
      override fun onProcessAdded(process: GoLandProfilerProcess) {
        panelScope.launch(
          Dispatchers.EDT,
          block = GoProfilerPanelCreateProcessListListenerOnProcessAddedClosure2x1x1(this@GoProfilerPanel, process)
        )
      }

      override fun onProcessRemoved(process: GoLandProfilerProcess) {
        panelScope.launch(
          Dispatchers.EDT,
          block = GoProfilerPanelCreateProcessListListenerOnProcessRemovedClosure2x1x1(this@GoProfilerPanel, process)
        )
      }
    }

    // Seeds the model with processes already running, so a panel opened mid-session is not empty.
    for (process in profilerService.getActiveProcesses()) {
      processListModel.add(process)
    }
    // Syncs the visibility flag with the seeded model, e.g. no active processes keeps it true and
    // shows the placeholder.
    isProcessListEmptyProperty.set(processListModel.isEmpty)
    profilerService.addListener(listener, this@GoProfilerPanel)
    return list
  }

  private fun Panel.createRecentsRow(): Row {
    row {
      label(GoPerformanceBundle.message("go.profiler.tool.window.recent.profiles"))
        .bold().customize(UnscaledGaps(10, 10, 4, 10))
    }
    row {
      // Filling the model before the list is built means history appears as soon as the page
      // opens.
      refreshRecentFiles()
      val dumpList = GoProfilerDumpList.create(
        project,
        dumpTableModel,
        GoProfilerSnapshotSource.RECENTS,
      ).apply {
        emptyText.text = GoPerformanceBundle.message("go.profiler.tool.window.no.recent.profiles")
        // Registers drag-and-drop onto the list; the panel is the disposable, so the target goes
        // away with it.
        DnDManager.getInstance().registerTarget(ProfileDropTarget(project, this), this, this@GoProfilerPanel)
      }
      scrollCell(dumpList).align(Align.FILL)
        .emptyBorders()
    }.resizableRow()
    return row {
      button(GoPerformanceBundle.message("go.profiler.tool.window.import")) {
        // A cancelled file chooser yields null and nothing is opened.
        val file = GoProfilerDumpManager.chooseProfilerSnapshot(project) ?: return@button
        GoProfilerDumpManager.openDump(project, file.toNioPath(), false, snapshotSource = GoProfilerSnapshotSource.IMPORT_ACTION)
      }.customize(UnscaledGaps(8))
    }
  }

  internal fun refreshRecentFiles() {
    // Replaces every row with the current history, so entries dropped from history disappear as
    // well.
    dumpTableModel.replaceAll(GoProfileHistory.getInstance(project).getHistory())
  }

  internal fun activateProcessTab(process: GoLandProfilerProcess) {
    val contentManager = RunContentManager.getInstance(project)
    // Matches on handler identity, so only the run tab of this exact process is found; with no
    // matching tab or tool window it does nothing.
    val descriptor = contentManager.allDescriptors.find { descr ->
      descr.processHandler === process.processHandler
    } ?: return
    val toolWindow = contentManager.getToolWindowByDescriptor(descriptor) ?: return
    // The tab is selected in the callback, after the tool window has been shown.
    toolWindow.show { contentManager.selectRunContent(descriptor) }
  }

  override fun dispose() {
    // Cancelling the scope stops pending EDT jobs; listeners and the drop target are released
    // through their parent disposable.
    panelScope.cancel()
  }

  // Drops the border of the scroll pane that wraps the cell's component
  private fun Cell<out JComponent>.emptyBorders(): Cell<out JComponent> = applyToComponent {
    (parent.parent as? JBScrollPane)?.border = JBUI.Borders.empty()
  }
}
