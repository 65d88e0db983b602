package com.selradex.vgo.mod.codeInsight.modernizer

import com.selradex.GoIcons
import com.selradex.codeInsight.syntaxUpdates.GoSyntaxUpdateAction
import com.selradex.i18n.GoBundle
import com.selradex.sdk.GoSdkVersion
import com.selradex.vgo.mod.psi.VgoFile
import com.intellij.codeInsight.codeVision.ui.model.CodeVisionPredefinedActionEntry
import com.intellij.codeInsight.codeVision.ui.model.TextCodeVisionEntry
import com.intellij.codeInsight.hints.codeVision.ModificationStampUtil
import com.intellij.codeInsight.hints.settings.language.isInlaySettingsEditor
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.createSmartPointer

/**
 * Code Vision entry for "Analyze" in go.mod.
 *
 * Clicking the entry launches the Go modernizer inspection for the file. If the SDK for the
 * file's Go version is still being scanned, the entry switches to "Preparing..." until it is ready.
 */
class VgoModernizerAnalyzeCodeVisionEntry(
  file: VgoFile,
  private val project: Project,
  private val goVersion: GoSdkVersion,
) : TextCodeVisionEntry(
  GoBundle.message("code.vision.modernizer.analyze.text"),
  VgoModernizerAnalyzeCodeVisionProvider.ID,
  GoIcons.SYNTAX_UPDATE,
  GoBundle.message("code.vision.modernizer.analyze.text"),
  GoBundle.message("code.vision.modernizer.analyze.tooltip"),
), CodeVisionPredefinedActionEntry {
  /**
   * A smart pointer keeps the entry valid across PSI reparses; dereference yields null once the
   * file is gone.
   */
  private val filePointer = file.createSmartPointer()

  override fun onClick(editor: Editor) {
    // Clicks in the inlay settings preview editor are ignored so the preview never starts an
    // analysis.
    if (isInlaySettingsEditor(editor)) return
    val file = filePointer.dereference() ?: return
    val virtualFile = file.virtualFile ?: return

    val scanTracker = VgoModernizerToolchainScanTracker.getInstance(project)
    val isSdkDownloading = scanTracker.isScanningForVersion(goVersion)
    if (isSdkDownloading) {
      // SDK is being prepared — switch to "Preparing..." and wait for the scan to complete
      val stateService = VgoModernizerCodeVisionState.getInstance(project)
      // Returns false when the file is already PREPARING, so a second click while waiting
      // registers no duplicate callback.
      val transitioned = stateService.transitionToPreparing(virtualFile)

      if (transitioned) {
        // Clearing the stamp forces code vision to recompute, letting the provider swap in the
        // "Preparing..." entry.
        ModificationStampUtil.clearModificationStamp(editor)

        // The callback is only invoked when the matching SDK scan finishes; it captures this
        // editor, which may be closed by then.
        val registered = scanTracker.registerSdkReadyCallback(goVersion) { _, _ ->
          // SDK is ready — transition back to NORMAL and run the analysis.
          stateService.transitionToNormal(virtualFile)
          ModificationStampUtil.clearModificationStamp(editor)
          // The editor is not passed here, so the action runs without an EDITOR in its data
          // context.
          launchModernizerInspection(file)
        }

        // A false result means no callback will ever fire, so the state must be restored here or
        // the file would stay PREPARING.
        if (!registered) {
          // SDK scan completed between isSdkDownloading check and callback registration.
          // Reset state and trigger re-analysis directly.
          stateService.transitionToNormal(virtualFile)
          ModificationStampUtil.clearModificationStamp(editor)
          launchModernizerInspection(file, editor)
        }
      }
      return
    }

    // SDK available — trigger re-analysis directly.
    launchModernizerInspection(file, editor)
  }

  /**
   * The editor is optional; without it the data context carries only the project and the file.
   */
  private fun launchModernizerInspection(file: com.selradex.vgo.mod.psi.VgoFile, editor: Editor? = null) {
    val action = GoSyntaxUpdateAction(true, file)
    val dataContextBuilder = SimpleDataContext.builder()
      .add(CommonDataKeys.PROJECT, project)
      .add(CommonDataKeys.PSI_FILE, file)

    if (editor != null) {
      dataContextBuilder.add(CommonDataKeys.EDITOR, editor)
    }

    val dataContext = dataContextBuilder.build()

    // The place name "EditorInlay" marks where the action was triggered for the action system.
    val event = AnActionEvent.createEvent(dataContext, null, "EditorInlay", ActionUiKind.NONE, null)

    // Deferred to a later event-dispatch-thread turn so the action does not run inside the click
    // handler or the scan callback.
    ApplicationManager.getApplication().invokeLater {
      ActionUtil.performAction(action, event)
    }
  }
}
