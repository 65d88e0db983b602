/*
 * Provides a Problems tool-window tab that holds one closable sub-tab per problem, each showing a
 * DfaTracePanel, and keeps the editor highlight matched to the trace that is selected and visible.
 * Callers use showPanel in the companion object. It finds the existing tab by its id or creates
 * and registers a new one, then adds or replaces the sub-tab and selects the Problems tab.
 * Selecting a sub-tab, showing the view or making it visible re-highlights the selected panel's
 * trace. Hiding the view, or removing its last sub-tab, clears the highlight, and removing the
 * last sub-tab also removes the whole tab.
 */
package com.selradex.dfa.inspections

import com.selradex.dfa.ui.components.DfaTracePanel
import com.selradex.dfa.ui.components.highlightTraceInEditor
import com.selradex.i18n.GoBundle
import com.intellij.analysis.problemsView.toolWindow.ProblemsViewTabWithMetrics
import com.intellij.analysis.problemsView.toolWindow.ProblemsViewToolWindowUtils
import com.intellij.icons.AllIcons
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.tabs.JBTabs
import com.intellij.ui.tabs.JBTabsFactory
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.TabsListener
import com.intellij.ui.tabs.impl.JBTabsImpl
import java.awt.Dimension
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GoDfaProblemsView(private val project: Project) : ProblemsViewTabWithMetrics(), Disposable {
    val jbTabs: JBTabs = JBTabsFactory.createTabs(project, this).apply {
        addListener(object : TabsListener {
            override fun selectionChanged(oldSelection: TabInfo?, newSelection: TabInfo?) {
                (newSelection?.component as? DfaTracePanel)?.highlightSelectedTrace(project)
            }

            // Runs after each removal. Once no sub-tabs remain, it clears the highlight (null
            // trace, index -1) and removes this view's tab, so closing the last trace closes the
            // view.
            override fun tabRemoved(tabToRemove: TabInfo) {
                if (tabs.isEmpty()) {
                    highlightTraceInEditor(project, null, -1)
                    ProblemsViewToolWindowUtils.removeTab(project, PROBLEMS_VIEW_ID)
                }
            }
        })
    }
    val panel: DialogPanel = panel {
        row {
            cell(jbTabs.component)
        }.resizableRow()
    }

    init {
        setContent(panel)

        // Showing and resizing both reset the selected panel's preferred height to its current
        // inner height. Only showing also re-highlights its trace.
        addComponentListener(object : ComponentAdapter() {
            override fun componentShown(e: ComponentEvent) {
                val dfaTracePanel = jbTabs.selectedInfo?.component as? DfaTracePanel ?: return
                dfaTracePanel.repaintWithPreferredHeight()
                dfaTracePanel.highlightSelectedTrace(project)
            }

            override fun componentResized(e: ComponentEvent) {
                val dfaTracePanel = jbTabs.selectedInfo?.component as? DfaTracePanel ?: return
                dfaTracePanel.repaintWithPreferredHeight()
            }
        })

        // Ties this view's lifetime to the service, so disposing the service also disposes every
        // panel that addOrReplaceTab registered under this view.
        Disposer.register(maybeNilInspectionService(project), this)
    }

    override fun dispose() {
    }

    override fun getProject(): Project {
        return project
    }

    override fun visibilityChangedTo(visible: Boolean) {
        super.visibilityChangedTo(visible)
        // When the view becomes visible, the selected trace is highlighted again, and the ?:
        // return only exits when no trace panel is selected. When it is hidden, the editor
        // highlight is cleared.
        if (visible) {
            (jbTabs.selectedInfo?.component as? DfaTracePanel)?.highlightSelectedTrace(project) ?: return
        } else {
            highlightTraceInEditor(project, null, -1)
        }
    }

    /**
     * Tabs are matched by title, so a problemId that is already shown is replaced. The new tab is
     * added and selected before the old one is removed, so the tab list never becomes empty in
     * between and tabRemoved does not close the whole view.
     */
    fun addOrReplaceTab(@NlsContexts.TabTitle problemId: String, panel: DfaTracePanel) {
        // The panel is disposed together with this view.
        Disposer.register(this, panel)
        val oldTab = jbTabs.tabs.firstOrNull { it.text == problemId }

        val newTab = TabInfo(panel).apply {
            this.text = problemId
            setTabLabelActions(DefaultActionGroup(CloseTabAction(jbTabs, this)), ActionPlaces.UNKNOWN)
        }
        jbTabs.addTab(newTab)
        jbTabs.select(newTab, true)

        if (oldTab != null) {
            // The tabs cache is reset only when the implementation is JBTabsImpl, and other
            // implementations skip this step.
            jbTabs.removeTab(oldTab)

            (jbTabs as? JBTabsImpl)?.resetTabsCache()
        }
    }

    /**
     * Sets width 0 and height to the component height minus its top and bottom insets. For
     * example, height 300 with insets 5 and 5 gives a preferred size of 0×290.
     */
    fun DfaTracePanel.repaintWithPreferredHeight() {
        val preferredHeight = height - insets.top - insets.bottom
        preferredSize = Dimension(0, preferredHeight)
        revalidate()
        repaint()
    }

    override fun getUsagesTabId(): String {
        return PROBLEMS_VIEW_ID
    }

    /**
     * Always reports zero, whatever the number of open sub-tabs.
     */
    override fun getShownProblemsCount(): Int {
        return 0
    }

    override fun getName(count: Int): String {
        return GoBundle.message("go.dfa.global.explain.dereference.problems.view.panel.name", count)
    }

    override fun getTabId(): String {
        return PROBLEMS_VIEW_ID
    }

    /**
     * Provides the close button on each sub-tab label. It removes only its own TabInfo, which then
     * triggers the tabRemoved handler above.
     */
    private class CloseTabAction(
        private val tabs: JBTabs,
        private val tabInfo: TabInfo,
    ) : DumbAwareAction(
        GoBundle.message("go.dfa.global.explain.dereference.trace.tab.close.text"),
        null,
        AllIcons.Actions.Close
    ) {
        init {
            templatePresentation.hoveredIcon = AllIcons.Actions.CloseHovered
        }

        override fun actionPerformed(e: AnActionEvent) {
            tabs.removeTab(tabInfo)
        }

        override fun getActionUpdateThread(): ActionUpdateThread {
            return ActionUpdateThread.EDT
        }
    }

    companion object {
        /**
         * The lookup or creation of the view finishes before the tab changes, which run on the
         * EDT.
         */
        suspend fun showPanel(project: Project, @NlsContexts.TabTitle problemId: String, panel: DfaTracePanel) {
            val problemsView = getOrCreateProblemsView(project)
            withContext(Dispatchers.EDT) {
                problemsView.addOrReplaceTab(problemId, panel)
                ProblemsViewToolWindowUtils.selectTab(project, PROBLEMS_VIEW_ID)
            }
        }

        /**
         * The view is created and added to the tool window only when no tab with PROBLEMS_VIEW_ID
         * is found.
         */
        private suspend fun getOrCreateProblemsView(project: Project): GoDfaProblemsView {
            return getProblemsView(project) ?: GoDfaProblemsView(project).also {
                addTab(project, it)
            }
        }

        // The tool window may only be modified on the EDT
        private suspend fun addTab(project: Project, view: GoDfaProblemsView) {
            withContext(Dispatchers.EDT) {
                ProblemsViewToolWindowUtils.addTab(project, view)
            }
        }

        private suspend fun getProblemsView(project: Project): GoDfaProblemsView? {
            return withContext(Dispatchers.EDT) {
                // A missing tab yields null, while a tab with this id of another type makes the
                // cast throw.
                ProblemsViewToolWindowUtils.getTabById(project, PROBLEMS_VIEW_ID) as GoDfaProblemsView?
            }
        }

        /**
         * One id serves as the tab id and the usages tab id, and is also used for lookup,
         * selection and removal.
         */
        const val PROBLEMS_VIEW_ID = "com.selradex.dfa.ui.problems.view"
    }
}
