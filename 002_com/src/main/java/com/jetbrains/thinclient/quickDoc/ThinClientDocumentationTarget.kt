/*
 * Supplies quick documentation for one editor offset in a thin client by asking the host, over the
 * protocol model, for a quick-doc session and turning its element info into highlighted HTML. A
 * target built by the provider starts that session lazily, under the provider's next lifetime, the
 * first time documentation or a link needs it. A target built by resolveLink gets its parent's
 * lifetime and session plus the info fetched for the link, so a chain of followed links never
 * opens a second session. The presentation reads location text and icon from the given info, or
 * else from the info remembered once the session has started.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import java.awt.Color
import javax.swing.Icon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  /**
   * Runs the lazy session request on the IO dispatcher instead of the caller's thread.
   */
  private val scope = CoroutineScope(Dispatchers.IO)

  /**
   * Read only when no initial lifetime was passed; lazy, so each such target takes exactly one
   * lifetime from the provider.
   */
  private val newLifetime: Lifetime by lazy {
    provider.nextLifetime
  }

  // Started only on first await; remembers the session's initial info for the presentation
  private val quickDocSessionAsync = scope.async(start = CoroutineStart.LAZY) {
    // Uses the lifetime getter, so a fresh target fixes its provider lifetime here at the latest.
    provider.project.frontendProjectSession.protocolModel.quickDocHostModel
      .startQuickDocSession
      .startSuspending(lifetime, SessionRequest(editorId, offset))
      .also { computedQuickDocInfo = it?.initialInfo }
  }

  /**
   * Stays null until the session request finishes, so a presentation read earlier shows no
   * location.
   */
  private var computedQuickDocInfo: QuickDocElementInfo? = null

  val lifetime: Lifetime
    get() {
      return initialLifetime ?: newLifetime
    }

  /**
   * The target holds no resources needing re-resolution, so it is its own pointer and dereference
   * never fails.
   */
  override fun createPointer(): Pointer<out DocumentationTarget> = this

  override fun dereference(): ThinClientDocumentationTarget = this

  override fun computePresentation(): TargetPresentation {
    return object : TargetPresentation {
      override val backgroundColor: Color?
        get() = null
      override val icon: Icon?
        get() = null
      override val presentableText: String
        get() = PlatformFrontendSplitBundle.message("")
      override val presentableTextAttributes: TextAttributes?
        get() = null
      override val containerText: String?
        get() = null
      override val containerTextAttributes: TextAttributes?
        get() = null
      override val locationText: String?
        get() = (initialElementInfo ?: computedQuickDocInfo)?.locationText
      override val locationIcon: Icon?
        get() = (initialElementInfo ?: computedQuickDocInfo)?.locationIcon?.fromModel()
    }
  }

  /**
   * Yields no documentation when the lifetime has ended, no session or description arrives, or
   * highlighting returns null.
   */
  override fun computeDocumentation(): DocumentationResult {
    return DocumentationResult.asyncDocumentation {
      val descriptionHtml = tryGetOrCreateQuickDocElementInfo()?.descriptionHtml
        ?: return@asyncDocumentation null

      val description = RichTextHtmlUtils.highlightAttributedParts(descriptionHtml)
        ?: return@asyncDocumentation null

      DocumentationResult.documentation(description)
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {

    val session = tryGetOrCreateQuickDocSession() ?: return null

    val newInfo = session
      .fetchInfoByLink
      .startSuspending(lifetime, url)

    // The fetched info becomes the child's initial info, so its docs and location describe the
    // linked element.
    val target = ThinClientDocumentationTarget(provider, editorId, offset, lifetime, session, newInfo)
    return LinkResolveResult.resolvedTarget(target)
  }

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // Checked before awaiting, so an ended lifetime never starts the host request.
    if (lifetime.isNotAlive) return null
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    // Info handed in by resolveLink wins over the session's initial info.
    return initialElementInfo ?: tryGetOrCreateQuickDocSession()?.initialInfo
  }
}
