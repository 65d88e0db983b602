package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.textControlModel
import kotlinx.coroutines.CoroutineScope

// Starts a new crumbs session at the given offset if the editor has one
internal class ThinClientBreadcrumbsCollectorComputeCrumbsClosure1x1(
  private val editor: Editor,
  private val offset: Int,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val model = editor.textControlModel ?: return
    val session = model.crumbsSession ?: return
    session.set(CrumbSession(offset, 0))
  }
}
