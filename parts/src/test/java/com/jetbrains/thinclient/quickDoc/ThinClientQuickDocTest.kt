package com.jetbrains.thinclient.quickDoc

import com.intellij.lang.documentation.ide.IdeDocumentationTargetProvider
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.psi.PsiManager
import com.jetbrains.rd.framework.IdKind
import com.jetbrains.rd.framework.Identities
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.SynchronousScheduler
import com.jetbrains.rdclient.client.FrontendAppSession
import host.Host
import host.HostEditors
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import kotlin.io.path.writeText

class ThinClientQuickDocTest {
  @TempDir
  lateinit var dir: Path

  private fun html(target: DocumentationTarget): String? = runBlocking {
    (target.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()?.html
  }

  @Test
  fun `documentation at the caret is the backend's, and a link leads to the linked element's`() {
    dir.resolve("a.txt").writeText("val answer = 42\n")
    val project = Host.openProject(dir)
    val transport = LifetimeDefinition()
    val protocol = Protocol("test", Serializers(), Identities(IdKind.Client), SynchronousScheduler, null, transport)
    // the backend stand-in: documents the offset it is asked for, and each link by its URL
    protocol.quickDocHostModel.startQuickDocSession.set { request ->
      QuickDocSession(QuickDocElementInfo("<b>${request.textControlId.documentId.substringAfterLast('/')}:${request.offset}</b>", "a.txt", null))
        .apply { fetchInfoByLink.set { url -> QuickDocElementInfo("<i>$url</i>", null, null) } }
    }
    try {
      FrontendAppSession.current = FrontendAppSession(protocol) { transport.terminate() }
      val editor = HostEditors.open(project, "a.txt")!!
      editor.caretModel.moveToOffset(4)
      val file = PsiManager.getInstance(project).findFile(editor.virtualFile)!!

      val target = IdeDocumentationTargetProvider.getInstance(project).documentationTargets(editor, file, editor.caretModel.offset).single()
      assertEquals("<b>a.txt:4</b>", html(target))
      assertEquals("a.txt", target.computePresentation().locationText)

      val linked = runBlocking { (target as ThinClientDocumentationTarget).resolveLink("psi_element://answer") }!!.target
      assertEquals("<i>psi_element://answer</i>", html(linked))
    }
    finally {
      FrontendAppSession.current = null
      transport.terminate()
    }
  }
}
