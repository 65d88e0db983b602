/*
 * Shows the context assembled for an ML inline completion as a side tab. addContext fills a list
 * with an entry for the current file plus one entry per context item, selects the first entry, and
 * then publishes the assembly time and the message through observable properties. Selecting a list
 * entry launches work on the diagnostics service's application scope. That work shares an
 * AtomicReference to a disposable parented to the panel's disposable. A companion extension
 * serializes a ContextMessage to JSON with Gson.
 */
package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.info

import com.google.gson.Gson
import com.intellij.ml.diagnostics.ui.components.SideTabs
import com.intellij.ml.inline.completion.impl.diagnostic.ContextMessage
import com.intellij.ml.inline.completion.impl.diagnostic.ui.DiagnosticsUpdateService
import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.observable.properties.ObservableProperty
import com.intellij.openapi.observable.util.addMouseHoverListener
import com.intellij.openapi.observable.util.transform
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.NlsSafe
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import java.util.concurrent.atomic.AtomicReference
import javax.swing.DefaultListModel
import javax.swing.JComponent
import javax.swing.ListCellRenderer
import kotlinx.coroutines.launch

internal class MLCompletionContextPanel(
    @NlsSafe val title: String,
    internal val disposable: Disposable,
) : SideTabs.TabComponent, Disposable.Default {
    /**
     * Stays null until addContext sets it, and isEnabled is derived from it.
     */
    internal val completionContext = AtomicProperty<ContextMessage?>(null)
    internal val timeToAssemble = AtomicProperty("")
    internal val contextDisplay: JComponent = BorderLayoutPanel().apply {
        border = SideTabs.PANEL_PADDING
    }
    internal val fileListModel = DefaultListModel<FileListItem>()
    /**
     * The renderer builds a fresh panel on every cell paint, coloring it from the selection and
     * focus state.
     */
    internal val fileListView = JBList<FileListItem>(fileListModel).apply {
        cellRenderer = ListCellRenderer<FileListItem> { _, value, _, isSelected, cellHasFocus ->
            panel(MLCompletionContextPanelFileListViewClosure1x1x1(value)).apply {
                border = JBUI.Borders.empty(0, 4)
                background = UIUtil.getListBackground(isSelected, cellHasFocus)
                foreground = UIUtil.getListForeground(isSelected, cellHasFocus)
            }
        }
        addMouseHoverListener(disposable, MLCompletionContextPanelFileListViewClosure1x2(this@apply, this@MLCompletionContextPanel))
        // Shared with the selection handler, which may replace it on each new selection
        val contextDisposable = AtomicReference<Disposable?>(Disposer.newDisposable(disposable))
        addListSelectionListener {
            DiagnosticsUpdateService.AppScoped.getInstance().scope.launch(
                block = MLCompletionContextPanelFileListViewClosure1x3x1(this@apply, this@MLCompletionContextPanel, contextDisposable)
            )
        }
    }

    override val component: JBScrollPane = JBScrollPane(
        panel {
            row(init = MLCompletionContextPanelComponentClosure1x1(this@MLCompletionContextPanel))
            row(init = MLCompletionContextPanelComponentClosure1x2(this@MLCompletionContextPanel))
            row(init = MLCompletionContextPanelComponentClosure1x3(this@MLCompletionContextPanel))
        }
    )

    /**
     * Each read of this getter builds a new transformed property over completionContext.
     */
    override val isEnabled: ObservableProperty<Boolean> get() {
        return completionContext.transform(MLCompletionContextPanelIsEnabledClosure)
    }

    internal data class FileListItem(val name: @NlsSafe String, val path: @NlsSafe String, val text: @NlsSafe String)

    /**
     * Keeps only the text after the last '/', so "src/a/B.kt" becomes "B.kt", and a path with no
     * '/' comes back whole.
     */
    private val String.lastPathComponent: String
        get() = substringAfterLast('/')

    /**
     * The "<caret>" marker is inserted only when the suffix is non-empty. With prefix "val x = "
     * and an empty suffix, the text is just "val x = ".
     */
    private fun createEntryForCurrentFile(message: ContextMessage): FileListItem {
        val text = if (message.suffix.isNotEmpty()) {
            message.prefix + "<caret>" + message.suffix
        } else {
            message.prefix
        }
        return FileListItem("Current", message.filepath, text)
    }

    /**
     * Entries are appended without clearing the model, so repeated calls add to the existing
     * entries. The list is filled and index 0 selected before completionContext is set, so the
     * selection listener can run for the "Current" entry.
     */
    fun addContext(message: ContextMessage) {
        fileListModel.addElement(createEntryForCurrentFile(message))

        message.items.forEach {
            fileListModel.addElement(FileListItem(it.filepath.lastPathComponent, it.filepath, it.content))
        }

        fileListView.selectedIndex = 0

        // inWholeMilliseconds truncates, so 1.9 ms is shown as "1ms".
        timeToAssemble.set("Time to assemble: ${message.timeToAssemble.inWholeMilliseconds}ms")

        completionContext.set(message)
    }

    companion object {
        /**
         * The property names become the JSON keys, including max_length. Gson skips null fields by
         * default, so a null profile is left out of the output.
         */
        private data class MLServiceSchema(
            val profile: String? = null,
            val prefix: String,
            val suffix: String,
            val filepath: String,
            val context: List<Items>,
            val max_length: Int = 32
        ) {
            data class Items(val filepath: String, val content: String)
        }

        /**
         * profile and max_length are not passed here, so the JSON always carries max_length 32 and
         * no profile.
         */
        internal fun ContextMessage.asJson(): String {
            val items = items.map { MLServiceSchema.Items(filepath = it.filepath, content = it.content) }
            val dto = MLServiceSchema(
                prefix = prefix,
                suffix = suffix,
                filepath = filepath,
                context = items,
            )
            return gson.toJson(dto)
        }

        private val gson = Gson()
    }
}
