/*
 * Suspendable closure that starts a breadcrumbs session at a given offset. It finds the editor's
 * text-control model, takes that model's crumbs session, and sets a new session built from the
 * offset.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.getCrumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.getTextControlModel
import kotlinx.coroutines.CoroutineScope

internal class ThinClientBreadcrumbsCollectorComputeCrumbsClosure1x1(
    private val editor: Editor,
    private val offset: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns without change when either the model or its crumbs session is absent.
        val textControlModel = editor.getTextControlModel() ?: return
        val crumbsSession = textControlModel.getCrumbsSession() ?: return

        crumbsSession.set(CrumbSession(offset, 0))
    }
}
