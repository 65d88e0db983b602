/*
 * Defines a code vision text hint in the GROUP_ID group with the syntax update icon. Clicking it
 * clears all markers, then runs GoSyntaxUpdateAction with fromHint = true in a data context built
 * from the project, the editor and the file. The file is held through a smart pointer, so the
 * click sees the current PSI element, which may be null if the file is no longer valid.
 */
package com.selradex.inspections.modernizer

import com.selradex.GoIcons
import com.selradex.codeInsight.syntaxUpdates.GoSyntaxUpdateAction
import com.selradex.i18n.GoBundle
import com.intellij.codeInsight.codeVision.codeVisionEntryMouseEventKey
import com.intellij.codeInsight.codeVision.ui.model.CodeVisionPredefinedActionEntry
import com.intellij.codeInsight.codeVision.ui.model.TextCodeVisionEntry
import com.intellij.codeInsight.hints.settings.language.isInlaySettingsEditor
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import com.intellij.psi.createSmartPointer

class GoSyntaxUpdateCodeVisionEntry(file: PsiFile) : TextCodeVisionEntry(
  GoBundle.message("code.vision.syntax.update.text"), GoSyntaxUpdateCodeVisionGroupSettingsProvider.GROUP_ID, GoIcons.SYNTAX_UPDATE),
  CodeVisionPredefinedActionEntry {
  private val project = file.project
  private val psiFilePointer = file.createSmartPointer()

  override fun onClick(editor: Editor) {
    GoSyntaxUpdateQuickFix.clearAllMarkers(project, editor, editor.document)
    // In the inlay settings preview editor, markers are still cleared but the action is not run.
    if (isInlaySettingsEditor(editor)) return

    val action = GoSyntaxUpdateAction(fromHint = true)

    // The mouse event attached to this entry is passed into the action event as its input event.
    val mouseEvent = getUserData(codeVisionEntryMouseEventKey)

    val dataContext = SimpleDataContext.builder()
      .add(CommonDataKeys.PROJECT, project)
      .add(CommonDataKeys.EDITOR, editor)
      .add(CommonDataKeys.PSI_FILE, psiFilePointer.element)
      .build()

    val event = AnActionEvent.createEvent(
      dataContext, null, ActionPlaces.EDITOR_INLAY, ActionUiKind.NONE,
      mouseEvent,
    )
    ActionUtil.performAction(action, event)
  }
}
