package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.info

import com.intellij.ml.inline.completion.impl.diagnostic.ContextMessage
import com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.info.MLCompletionContextPanel.Companion.asJson
import com.intellij.openapi.Disposable
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.util.Disposer
import com.intellij.ui.components.JBList
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindText
import kotlinx.coroutines.CoroutineScope
import java.awt.BorderLayout
import java.awt.datatransfer.StringSelection
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JComponent

// A file of the context in the list: its name, and its path below
internal class MLCompletionContextPanelFileListViewClosure1x1x1(private val item: MLCompletionContextPanel.FileListItem) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    panel.row { label(item.name) }
    panel.row { comment(item.path) }
  }
}

// The list's tooltip is the path of the file under the mouse
internal class MLCompletionContextPanelFileListViewClosure1x2(
  private val fileList: JBList<MLCompletionContextPanel.FileListItem>,
  private val contextPanel: MLCompletionContextPanel,
) : (JComponent) -> Unit {
  override fun invoke(component: JComponent) {
    val index = fileList.mousePosition?.let(fileList::locationToIndex) ?: -1
    fileList.toolTipText = if (index >= 0) contextPanel.fileListModel.get(index).path else null
  }
}

// Clears the shown file before the newly selected one is built
internal class MLCompletionContextPanelFileListViewClosure1x3x1x1(private val contextPanel: MLCompletionContextPanel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    contextPanel.contextDisplay.removeAll()
    contextPanel.contextDisplay.revalidate()
  }
}

// Shows the new file's editor and disposes the one shown before
internal class MLCompletionContextPanelFileListViewClosure1x3x1x2(
  private val curDisposable: AtomicReference<Disposable?>,
  private val newDisposable: Disposable,
  private val contextPanel: MLCompletionContextPanel,
  private val content: JComponent,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    curDisposable.getAndSet(newDisposable)?.let(Disposer::dispose)
    contextPanel.contextDisplay.removeAll()
    contextPanel.contextDisplay.add(content, BorderLayout.CENTER)
    contextPanel.contextDisplay.revalidate()
    contextPanel.contextDisplay.repaint()
  }
}

internal class MLCompletionContextPanelComponentClosure1x1(private val contextPanel: MLCompletionContextPanel) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.comment("").bindText(contextPanel.timeToAssemble)
  }
}

internal class MLCompletionContextPanelComponentClosure1x2(private val contextPanel: MLCompletionContextPanel) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.cell(contextPanel.fileListView)
    row.cell(contextPanel.contextDisplay)
  }
}

// Copies the context as the model service receives it
internal class MLCompletionContextPanelComponentClosure1x3(private val contextPanel: MLCompletionContextPanel) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.button("Copy as JSON") {
      contextPanel.completionContext.get()?.let { CopyPasteManager.getInstance().setContents(StringSelection(it.asJson())) }
    }.enabledIf(contextPanel.isEnabled)
  }
}

internal object MLCompletionContextPanelIsEnabledClosure : (ContextMessage?) -> Boolean {
  override fun invoke(context: ContextMessage?): Boolean = context != null
}
