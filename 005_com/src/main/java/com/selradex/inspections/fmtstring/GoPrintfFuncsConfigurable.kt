/*
 * Settings page for the project's set of excluded printf-style Go functions, where edits are
 * staged until applied. The list model is filled from the persistent set once, at construction.
 * The toolbar's add and remove actions stage descriptors in toAdd and toRemove. apply writes those
 * staged changes to the persistent service and restarts highlighting, while reset undoes them in
 * the list.
 */
package com.selradex.inspections.fmtstring

import com.selradex.i18n.GoBundle
import com.selradex.inspections.core.GoCallableDescriptor
import com.intellij.codeInsight.daemon.DaemonCodeAnalyzer
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.components.service
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.project.Project
import com.intellij.ui.ToolbarDecorator
import com.intellij.ui.components.JBList
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import javax.swing.DefaultListModel
import javax.swing.JComponent

class GoPrintfFuncsConfigurable(private val project: Project): SearchableConfigurable, Disposable {
    /**
     * Descriptors added since the last apply or reset; apply stores them in the persistent set and
     * reset takes them back out of the list model.
     */
    internal val toAdd = mutableSetOf<GoCallableDescriptor>()
    /**
     * Descriptors removed from the list since the last apply or reset; they stay in the persistent
     * set until apply runs.
     */
    private val toRemove = mutableSetOf<GoCallableDescriptor>()
    val model = DefaultListModel<GoCallableDescriptor>()

    init {
        // The model is loaded only here, so later it shows the persisted state as of construction
        // plus staged edits.
        val set = project.service<GoExcludedPrintfFuncsPersistentSet>()
        set.descriptors.forEach { model.addElement(it) }
    }

    val list = JBList(model)

    override fun createComponent(): JComponent {
        val component = ToolbarDecorator.createDecorator(list)
            .disableUpDownActions()
            .setAddAction {
                val model = PrintfFuncContributorsModel(project)
                val popup = createPopup(project, model)
                // The popup is shown in the current modality state; handling of the chosen entry
                // is passed to the closure object, which receives the popup and this configurable.
                popup.invoke(GoPrintfFuncsConfigurableCreateComponentComponentClosure1x1(popup, this), ModalityState.current(), true)
            }
            .setRemoveAction {
                val selected = list.selectedValue!!
                toRemove.add(selected)
                model.removeElement(selected)
            }
            .createPanel()

        return panel {
            group(GoBundle.message("go.settings.excluded.fmt.functions.display.name")) {
                row {
                    cell(component).align(Align.FILL)
                }
            }
        }
    }

    override fun isModified(): Boolean {
        return toAdd.any() || toRemove.any()
    }

    override fun apply() {
        // Changes go to the project service one descriptor at a time, with all additions written
        // before any removal.
        toAdd.forEach { project.service<GoExcludedPrintfFuncsPersistentSet>().add(it) }
        toRemove.forEach { project.service<GoExcludedPrintfFuncsPersistentSet>().remove(it) }
        // Emptying the staged sets makes isModified return false until the next edit.
        toAdd.clear()
        toRemove.clear()
        // Restarting the daemon re-runs highlighting so inspections see the new exclusion set.
        DaemonCodeAnalyzer.getInstance(project).restart("GoPrintfFuncsConfigurable")
    }

    override fun reset() {
        // Staged additions come out of the list and staged removals go back in, appended at the
        // end of the model rather than at their former positions.
        toAdd.forEach { model.removeElement(it) }
        toRemove.forEach { model.addElement(it) }
        toAdd.clear()
        toRemove.clear()
    }

    override fun getDisplayName(): String = GoBundle.message("go.settings.fmt.functions.display.name")

    override fun getId(): String = "go.custom.fmt.functions"

    override fun dispose() {
        toAdd.clear()
        toRemove.clear()
    }
}
