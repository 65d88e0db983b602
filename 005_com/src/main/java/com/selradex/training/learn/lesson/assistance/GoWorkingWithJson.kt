/*
 * Teaches pasting JSON as Go types: setup enables JSON conversion on paste and empties the
 * clipboard, then the user copies the sample's JSON, pastes it over a wider range, names the
 * struct, extracts a nested type, and applies three tag intentions at one caret spot. Each task
 * ends when its stateCheck finds the expected text.
 */
package com.selradex.training.learn.lesson.assistance

import com.selradex.codeInsight.GoCodeInsightSettings
import com.selradex.i18n.GoBundle
import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import com.intellij.codeInsight.folding.CodeFoldingSettings
import com.intellij.openapi.application.ex.ClipboardUtil
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.util.ThreeState
import java.awt.datatransfer.StringSelection
import training.dsl.LessonContext
import training.dsl.TaskRuntimeContext
import training.dsl.LessonUtil
import training.dsl.showWarningIfInplaceRefactoringsDisabled
import training.util.getActionById
import training.util.invokeActionForFocusContext
import training.util.isToStringContains

class GoWorkingWithJson : GoLesson("Go.Working.With.Json", GoLessonsBundle.message("go.working.with.json.name")) {

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(loadSample("Working.with.json.sample"))
    showWarningIfInplaceRefactoringsDisabled()
    prepareRuntimeTask {
      // Without this, the paste in the second task would insert raw JSON and never produce the
      // tags that task waits for.
      GoCodeInsightSettings.getInstance().convertJsonOnPaste = ThreeState.YES
      CodeFoldingSettings.getInstance().COLLAPSE_IMPORTS = false
      invokeActionForFocusContext(getActionById("Stop"))
      // With the clipboard emptied, an earlier copy cannot satisfy the first check.
      CopyPasteManager.getInstance().setContents(StringSelection(""))
    }

    select(5, 1, 19, 4)

    task("EditorCopy") {
      text(GoLessonsBundle.message("go.working.with.json.copy", action(it)))
      stateCheck {
        clipboardHoldsJson()
      }
      proposeRestore {
        // Offers to roll back to the previous task's sample when the editor no longer matches it.
        with(LessonUtil) { checkExpectedStateOfEditor(previous.sample, checkModification = null) }
      }
    }

    select(3, 1, 21, 3)

    task("EditorPaste") {
      val message = GoBundle.message("go.generate.type.from.json.dialog.title")
      text(GoLessonsBundle.message("go.working.with.json.replace", action(it), strong(message)))
      stateCheck {
        // The email tag exists only after the pasted JSON has been converted into a tagged struct.
        editorContains("`json:\"email\"`")
      }
      proposeRestore {
        with(LessonUtil) { checkExpectedStateOfEditor(previous.sample, checkModification = null) }
      }
    }

    actionTask("NextTemplateVariable") {
      GoLessonsBundle.message("go.working.with.json.name.struct", action(it))
    }

    caret(8, 18)

    task("Refactorings.QuickListPopupAction") {
      val message = GoBundle.message("action.GoIntroduceTypeAction.text")
      text(GoLessonsBundle.message("go.working.with.json.introduce.type", code("Location"), action(it), strong(message)))
      // Highlights and tracks the popup item whose text contains the Introduce Type label.
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, message) }
      stateCheck {
        editorContains("type L struct")
      }
    }

    actionTask("NextTemplateVariable") {
      GoLessonsBundle.message("go.working.with.json.name.struct", action(it))
    }

    caret(13, 25)

    task("ShowIntentionActions") {
      val message = GoBundle.message("go.intention.change.field.name.style.in.tags")
      text(GoLessonsBundle.message("go.working.with.json.change.style", action(it), strong(message), code("fieldName")))
      // The two triggers run in order: first the intention item, then the item offering the
      // fieldName style.
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, GoBundle.message("go.intention.change.field.name.style.in.tags")) }
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, "fieldName") }
      stateCheck {
        editorContains("firstName")
      }
    }

    caret(13, 25)

    task("ShowIntentionActions") {
      val message = GoBundle.message("go.intention.update.value.in.tags")
      text(GoLessonsBundle.message("go.working.with.json.update.value.in.tags", code("omitempty"), action(it), strong(message), code(",omitempty")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, message) }
      stateCheck {
        editorContains("firstName,omitempty")
      }
    }

    caret(13, 25)

    task("ShowIntentionActions") {
      val message = GoBundle.message("go.intention.add.tag.key")
      text(GoLessonsBundle.message("go.working.with.json.add.key.to.tags", action(it), strong(message), code("xml")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, message) }
      stateCheck {
        editorContains("xml:\"gender\"`")
      }
    }
  }

  // The copied text must be the JSON object from the sample, without Go struct tags
  private fun clipboardHoldsJson(): Boolean {
    // Each check rereads the clipboard, and the marker, both braces and the absence of a backtick
    // must all hold.
    val text = ClipboardUtil.getTextInClipboard()!!
    return text.contains("oddenvej")
           && ClipboardUtil.getTextInClipboard()!!.contains("{")
           && ClipboardUtil.getTextInClipboard()!!.contains("}")
           && !ClipboardUtil.getTextInClipboard()!!.contains("`")
  }

  /**
   * This is a substring search over the whole document, so a match anywhere in the file passes.
   */
  private fun TaskRuntimeContext.editorContains(string: String): Boolean {
    return editor.document.text.contains(string)
  }
}
