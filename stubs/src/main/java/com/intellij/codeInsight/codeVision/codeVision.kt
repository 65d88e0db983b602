// Host stand-in: code vision, the hints the editor shows above or after lines (the entries providers compute for an
// editor, where they go, and the host service that recomputes them).
package com.intellij.codeInsight.codeVision

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import javax.swing.Icon

/** A hint of a provider: its icon, text and tooltip. */
abstract class CodeVisionEntry(
  val providerId: String,
  val icon: Icon?,
  val longPresentation: String,
  val tooltip: String,
) : com.intellij.openapi.util.UserDataHolderBase()

/** The mouse event of the click on an entry, kept in the entry's user data while it handles the click. */
val codeVisionEntryMouseEventKey: com.intellij.openapi.util.Key<java.awt.event.MouseEvent> =
  com.intellij.openapi.util.Key.create("codeVisionEntryMouseEventKey")

/** Where a provider's hints go. */
enum class CodeVisionAnchorKind { Top, Right, NearScroll, Default }

/** A provider's place among the others. */
sealed class CodeVisionRelativeOrdering {
  class CodeVisionRelativeOrderingBefore(val id: String) : CodeVisionRelativeOrdering()
  class CodeVisionRelativeOrderingAfter(val id: String) : CodeVisionRelativeOrdering()
  object CodeVisionRelativeOrderingFirst : CodeVisionRelativeOrdering()
  object CodeVisionRelativeOrderingLast : CodeVisionRelativeOrdering()
}

/**
 * The project's code vision: [invalidateProvider] computes again the hints of the providers it names (all when none)
 * for the open editors, with the providers registered as com.intellij.codeInsight.daemonBoundCodeVisionProvider.
 */
class CodeVisionHost(private val project: Project) {
  /** Which providers to compute again, for one editor or (null) all. */
  class LensInvalidateSignal(val editor: Editor?, val providerIds: Collection<String> = emptyList())

  private val entries = java.util.concurrent.ConcurrentHashMap<Editor, List<Pair<TextRange, CodeVisionEntry>>>()

  fun invalidateProvider(signal: LensInvalidateSignal) {
    val editors = signal.editor?.let { listOf(it) }
                  ?: com.intellij.openapi.fileEditor.FileEditorManager.getInstance(project).let { manager ->
                    manager.openFiles.flatMap { manager.getAllEditorList(it) }.mapNotNull { (it as? com.intellij.openapi.fileEditor.TextEditor)?.editor }
                  }
    for (editor in editors) {
      val kept = entries[editor].orEmpty().filter { signal.providerIds.isNotEmpty() && it.second.providerId !in signal.providerIds }
      entries[editor] = kept + compute(editor, signal.providerIds)
    }
  }

  /** The hints last computed for the editor. */
  fun getEntries(editor: Editor): List<Pair<TextRange, CodeVisionEntry>> = entries[editor].orEmpty()

  private fun compute(editor: Editor, providerIds: Collection<String>): List<Pair<TextRange, CodeVisionEntry>> {
    val document = editor.document
    val file = com.intellij.openapi.application.ReadAction.compute<com.intellij.psi.PsiFile?, RuntimeException> {
      com.intellij.psi.PsiDocumentManager.getInstance(project).getPsiFile(document)
    } ?: return emptyList()
    // The same extension point holds daemon-bound providers and providers built on CodeVisionProviderBase.
    return com.intellij.openapi.extensions.ExtensionPointName<Any>("com.intellij.codeInsight.daemonBoundCodeVisionProvider").extensionList
      .mapNotNull { provider ->
        when (provider) {
          is com.intellij.codeInsight.hints.codeVision.DaemonBoundCodeVisionProvider -> provider.id to { provider.computeForEditor(editor, file) }
          is com.intellij.codeInsight.hints.codeVision.CodeVisionProviderBase -> provider.id to { provider.computeForEditor(editor, file) }
          else -> null
        }
      }
      .filter { (id, _) -> providerIds.isEmpty() || id in providerIds }
      .flatMap { (_, compute) -> com.intellij.openapi.application.ReadAction.compute<List<Pair<TextRange, CodeVisionEntry>>, RuntimeException> { compute() } }
  }
}
