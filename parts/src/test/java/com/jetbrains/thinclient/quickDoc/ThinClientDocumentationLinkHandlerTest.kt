package com.jetbrains.thinclient.quickDoc

import com.intellij.lang.documentation.ide.IdeDocumentationTargetProvider
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.platform.backend.documentation.DocumentationLinkHandler
import com.intellij.platform.backend.documentation.DocumentationResult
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

class ThinClientDocumentationLinkHandlerTest {
  @Test
  fun `the registered link handler resolves a link through the backend's quick doc session`(@TempDir dir: Path) {
    dir.resolve("a.txt").writeText("val answer = 42\n")
    val project = Host.openProject(dir)
    val transport = LifetimeDefinition()
    val protocol = Protocol("test", Serializers(), Identities(IdKind.Client), SynchronousScheduler, null, transport)
    // the backend stand-in: documents each link by its URL
    protocol.quickDocHostModel.startQuickDocSession.set { QuickDocSession(QuickDocElementInfo("<b>a</b>", null, null))
      .apply { fetchInfoByLink.set { url -> QuickDocElementInfo("<i>$url</i>", null, null) } } }
    try {
      FrontendAppSession.current = FrontendAppSession(protocol) { transport.terminate() }
      val editor = HostEditors.open(project, "a.txt")!!
      val file = PsiManager.getInstance(project).findFile(editor.virtualFile)!!
      val target = IdeDocumentationTargetProvider.getInstance(project).documentationTargets(editor, file, 4).single()

      val handler = ExtensionPointName<DocumentationLinkHandler>("com.intellij.platform.backend.documentation.linkHandler")
        .extensionList.filterIsInstance<ThinClientDocumentationLinkHandler>().single()
      val linked = handler.resolveLink(target, "psi_element://answer")!!.target
      val html = runBlocking { (linked.computeDocumentation() as DocumentationResult.AsyncDocumentation).supplier()?.html }
      assertEquals("<i>psi_element://answer</i>", html)
    }
    finally {
      FrontendAppSession.current = null
      transport.terminate()
    }
  }
}
