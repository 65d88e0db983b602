/*
 * Runs as a suspending block that first runs an EDT step bound to the panel, then builds a code
 * editor for the selected list item's text, with the file type taken from its path. It finally
 * returns to the EDT to hand the editor, its new disposable and the shared holder of the current
 * one to a second step.
 */
package com.intellij.ml.inline.completion.impl.diagnostic.ui.completions.info

import com.intellij.ml.diagnostics.ui.components.CodeEditorView
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.util.Disposer
import com.intellij.ui.components.JBList
import java.awt.Dimension
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds an editor for the file selected in [fileList] and hands it to the panel on the EDT.
 */
internal class MLCompletionContextPanelFileListViewClosure1x3x1(
    private val fileList: JBList<MLCompletionContextPanel.FileListItem>,
    private val mlCompletionContextPanel: MLCompletionContextPanel,
    private val curDisposable: AtomicReference<Disposable?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        withContext(Dispatchers.EDT, MLCompletionContextPanelFileListViewClosure1x3x1x1(mlCompletionContextPanel))

        // With no selection the block stops after the first EDT step, so no editor or disposable
        // is created.
        val item = fileList.selectedValue ?: return
        val fileType = FileTypeManager.getInstance().getFileTypeByFileName(item.path)

        // The new disposable is a child of the panel's disposable, so disposing the panel also
        // releases the editor.
        val newDisposable = Disposer.newDisposable(mlCompletionContextPanel.disposable)

        val content = CodeEditorView.create(
            item.text,
            null,
            fileType,
            newDisposable,
            0
        )

        content.minimumSize = Dimension(500, 50)

        withContext(
            Dispatchers.EDT,
            MLCompletionContextPanelFileListViewClosure1x3x1x2(curDisposable, newDisposable, mlCompletionContextPanel, content)
        )
    }
}
