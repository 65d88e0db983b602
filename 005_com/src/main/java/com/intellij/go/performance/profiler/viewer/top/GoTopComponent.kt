/*
 * Shows a pprof "top" report as a sortable, single-selection table with a settings toolbar on its
 * left. The constructor builds the empty table and toolbar at once. It then builds the row items
 * on Dispatchers.Default and, back on the EDT, installs the model, sorter, column renderers,
 * widths and header renderer. A selected row can open its Go source when the persisted
 * navigateToSelected flag is on. The same row is also given to the EditSource popup action as a
 * navigatable. All percentages are fractions of the given total.
 */
package com.intellij.go.performance.profiler.viewer.top

import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.go.performance.profiler.GoProfilerViewerTab
import com.intellij.go.performance.profiler.main.goProfilerScope
import com.intellij.go.performance.profiler.pprof.GoPprofGraph
import com.intellij.go.performance.profiler.pprof.GoPprofReport
import com.intellij.go.performance.profiler.pprof.PprofValueMetric
import com.intellij.go.performance.profiler.statistics.PprofViewerEventContext
import com.intellij.go.performance.profiler.viewer.GoProfileViewerComponent
import com.intellij.go.performance.profiler.viewer.GoProfilerUISettings
import com.intellij.go.performance.profiler.viewer.common.GoNavigateToSelectedElementAction
import com.intellij.go.performance.profiler.viewer.common.GoProfilerNavigatable
import com.intellij.go.performance.profiler.viewer.common.GoTableHeaderRenderer
import com.intellij.go.performance.profiler.viewer.common.navigateToGoSource
import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.profiler.ui.BACKGROUND
import com.intellij.ui.Cell
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.SideBorder
import com.intellij.ui.TableSpeedSearch
import com.intellij.ui.table.JBTable
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.ListTableModel
import java.awt.Dimension
import javax.swing.JTable
import javax.swing.ListSelectionModel
import javax.swing.SortOrder
import javax.swing.table.TableRowSorter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class GoTopComponent(
  private val project: Project,
  scope: CoroutineScope,
  private val items: List<GoPprofReport.TopItem>,
  private val metric: PprofValueMetric,
  private val total: Long,
  private val eventContext: PprofViewerEventContext,
) : GoProfileViewerComponent() {

  /**
   * Also acts as a UiDataProvider, so actions targeting this table, such as the popup's
   * EditSource, get the selected row's source location from uiDataSnapshot.
   */
  private val table = object : JBTable(), UiDataProvider {
    init {
      selectionMode = ListSelectionModel.SINGLE_SELECTION
      setShowGrid(false)
      setShowVerticalLines(false)
      setShowHorizontalLines(false)
      intercellSpacing = Dimension(0, 0)
      background = BACKGROUND
      autoResizeMode = JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS
      rowHeight = JBUI.CurrentTheme.Tree.rowHeight()

      // EditSource needs no extra wiring here because it reads the NAVIGATABLE that uiDataSnapshot
      // puts into the data context.
      val actions = arrayOf<AnAction?>(ActionManager.getInstance().getAction("EditSource"))
      PopupHandler.installPopupMenu(this, DefaultActionGroup(*actions), "GoTopPopup")

      // The flag is read on every selection event, so toggling it in the toolbar takes effect at
      // once. Navigation runs in the project's profiler scope with requestFocus = false, so
      // keyboard focus stays in the table.
      selectionModel.addListSelectionListener { e ->
        if (e.valueIsAdjusting) return@addListSelectionListener
        val item = selectedObject ?: return@addListSelectionListener
        val state = GoProfilerUISettings.getInstance().state.topState

        if (state.navigateToSelected) {
          project.goProfilerScope().launch {
            eventContext.logNavigateToCode(GoProfilerViewerTab.TOP)
            navigateToGoSource(project, item.filename, item.startLine.toLong(), requestFocus = false)
          }
        }
      }
    }

    // With no selected row nothing is put into the sink, so navigation actions find no target.
    override fun uiDataSnapshot(sink: DataSink) {
      val item = selectedObject ?: return
      sink.set(CommonDataKeys.NAVIGATABLE, GoProfilerNavigatable(project, item.filename, item.startLine))
    }

    // The view row is converted to a model row because the row sorter may reorder rows. Returns
    // null when no row is selected or the model is not a ListTableModel.
    val selectedObject: TopTableItem?
      get() {
        val selectedRow = selectedRow
        if (selectedRow < 0) return null

        val modelRow = convertRowIndexToModel(selectedRow)
        val model = model as? ListTableModel<*> ?: return null
        return model.getItem(modelRow) as TopTableItem?
      }
  }

  /**
   * If no column is a Function column the index is -1, which matches no cell, so speed search
   * finds nothing.
   */
  init {
    val functionColumnIndex = GoTopColumn.ALL_COLUMNS.indexOfFirst { it is GoTopColumn.Function }
    TableSpeedSearch.installOn(table) { o, cell -> functionCellText(functionColumnIndex, o, cell) }
    showTableWithToolbar()

    // Items are built off the EDT, and the table is only changed on the EDT, as Swing requires.
    scope.launch(Dispatchers.Default) {
      val topItems = loadTopTableItems()
      withContext(Dispatchers.EDT) {
        updateTable(topItems)
      }
    }
  }

  /**
   * sumPercent is a running total of flat fractions in the order of items, not the table's current
   * sort. For example, total 200 and flats 100, 50, 30 give flatPercent 0.5, 0.25, 0.15 and
   * sumPercent 0.5, 0.75, 0.9. A total of zero or less makes every percentage 0.0.
   */
  private fun loadTopTableItems(): List<TopTableItem> {
    var prev = 0.0
    return items.map { item ->
      val flatValue = if (total > 0) item.flat.toDouble() / total else 0.0
      prev += flatValue
      TopTableItem(
        name = item.name.let(GoPprofGraph::displayFunctionName),
        item.inlineStatus,
        flatValue = item.flat,
        flatPercent = flatValue,
        sumPercent = prev,
        cumValue = item.cum,
        cumPercent = if (total > 0) item.cum.toDouble() / total else 0.0,
        flatFormat = metric.formatValueWithUnit(item.flat),
        cumFormat = metric.formatValueWithUnit(item.cum),
        filename = item.filename,
        startLine = item.startLine,
      )
    }
  }

  /**
   * removeAll clears any earlier children, so calling this again does not stack components.
   * revalidate and repaint are needed after children change.
   */
  private fun showTableWithToolbar() {
    removeAll()

    val toolbar = createActionToolbar()
    val toolbarComponent = toolbar.component
    toolbarComponent.border = JBUI.Borders.compound(IdeBorderFactory.createBorder(SideBorder.RIGHT), toolbarComponent.border)
    addToLeft(toolbarComponent)

    val scrollPane = ScrollPaneFactory.createScrollPane(table)
    scrollPane.border = JBUI.Borders.empty()
    addToCenter(scrollPane)

    revalidate()
    repaint()
  }

  /**
   * The model starts sorted by the first column, descending. Renderers and widths are applied
   * after setting the model because, with Swing's default autoCreateColumnsFromModel, setModel
   * rebuilds the column model and would drop earlier settings.
   */
  private fun updateTable(topItems: List<TopTableItem>) {
    val columns = GoTopColumn.ALL_COLUMNS
    val model = ListTableModel(columns, topItems, 0, SortOrder.DESCENDING)

    table.rowSorter = TableRowSorter(model)
    table.model = model

    configureColumnWidths(columns)
    configureHeaderRenderer(columns)
  }

  /**
   * Table column i matches columns[i] because the column model was just rebuilt from these columns
   * in order. Each width bound is applied only if the column defines it, scaled for screen density
   * by JBUI.scale.
   */
  private fun configureColumnWidths(columns: Array<GoTopColumn<*>>) {
    columns.indices.forEach { i ->
      val column = table.columnModel.getColumn(i)
      column.setCellRenderer(columns[i].getRenderer(null))
      columns[i].minWidth?.let { column.setMinWidth(JBUI.scale(it)) }
      columns[i].preferredWidth?.let { column.setPreferredWidth(JBUI.scale(it)) }
      columns[i].maxWidth?.let { column.setMaxWidth(JBUI.scale(it)) }
    }
  }

  private fun configureHeaderRenderer(columns: Array<GoTopColumn<*>>) {
    // The header's current default renderer is wrapped, not replaced, and is given the column
    // list.
    table.tableHeader.defaultRenderer = GoTableHeaderRenderer(table.tableHeader.getDefaultRenderer(), columns.toList())
  }

  /**
   * The single popup group holds the navigate-to-selected toggle. It reads and writes the same
   * persisted topState flag that the selection listener checks. The toolbar is vertical because
   * its last argument is false.
   */
  private fun createActionToolbar(): ActionToolbar {
    val mainActionGroup = DefaultActionGroup()

    val settingsGroup = DefaultActionGroup()
    settingsGroup.templatePresentation.setIcon(AllIcons.Actions.Show)
    settingsGroup.templatePresentation.setText(GoPerformanceBundle.message("go.profiler.viewer.view.settings"))
    settingsGroup.isPopup = true

    settingsGroup.add(
      GoNavigateToSelectedElementAction(
        isSelectedGetter = { GoProfilerUISettings.getInstance().state.topState.navigateToSelected },
        onSetSelected = { GoProfilerUISettings.getInstance().state.topState.navigateToSelected = it }
      )
    )

    mainActionGroup.add(settingsGroup)

    val actionToolbar = ActionManager.getInstance().createActionToolbar("GoTopView", mainActionGroup, false)
    // Actions on this toolbar take their data context from the table, so they see its selection.
    actionToolbar.setTargetComponent(table)
    return actionToolbar
  }

}

// Speed search only matches text of the function column
private fun functionCellText(functionColumnIndex: Int, value: Any?, cell: Cell): @NlsSafe String {
  // Cells outside the function column, and values that are not Strings, give empty text.
  return if (cell.column == functionColumnIndex && value is @NlsSafe String) value else ""
}
