/*
 * Runs an interactive lesson on the Go intentions that rewrite function parameters. The steps are:
 * merge parameter types, expand them again, delete parameter names, then delete unused parameters.
 * Each step pairs an actionTask that opens the intention popup with a task that highlights one
 * popup entry and checks the editor text. The steps must run in this order, because each check
 * looks for a signature built from the text the previous step left behind.
 */
package com.selradex.training.learn.lesson.basics

import com.selradex.i18n.GoBundle
import com.selradex.training.GoLessonsBundle.message
import com.selradex.training.learn.lesson.GoLesson
import com.selradex.training.learn.lesson.findMethod
import com.selradex.training.learn.lesson.goFile
import training.dsl.LessonContext
import training.dsl.LessonUtil
import training.dsl.LessonUtil.restoreIfModifiedOrMoved
import training.dsl.TaskRuntimeContext
import training.dsl.dropMnemonic
import training.util.isToStringContains

@Suppress("unused")
class GoContextActions : GoLesson("Go.Context.Actions", message("go.working.with.parameters.lesson.name")) {

  override val lessonContent: LessonContext.() -> Unit = {
    val sample = loadSample("GoWorkingWithParameters.go.sample")
    prepareSample(sample)

    text(message("go.working.with.parameters.single.type", code("a, b, c int"), code("a int, b int, c int")))

    actionTask("ShowIntentionActions") {
      // Puts the caret at a fixed line and column of the loaded sample, so the popup offers
      // intentions for that spot.
      caret(26, 37)
      message("go.working.with.parameters.invoke.intentions.1", code("greet"), action(it))
    }

    task {
      text(message("go.apply.fix", strong(GoBundle.message("go.intention.reuse.signature.types.name")), LessonUtil.rawEnter()) + " " +
           message("go.working.with.parameters.signature.combined"))
  
      // A popup entry matches when its string form contains the intention name with the mnemonic
      // marker removed. The raw bundle text would carry that marker.
      triggerAndBorderHighlight().listItem {
        isToStringContains(it, dropMnemonic(GoBundle.message("go.intention.reuse.signature.types.name")))
      }
      // If the user edits or moves away before applying the intention, the lesson goes back to the
      // previous task.
      restoreIfModifiedOrMoved()
      stateCheck {
        // Passes only when how and who share one trailing string type. The match is exact, spacing
        // included.
        checkStringExists("func (greeter gophersGreeter) greet(how, who string)")
      }
    }
    actionTask("ShowIntentionActions") {
      message("go.working.with.parameters.press.action.again", action(it))
    }
    task {
      text(message("go.working.with.parameters.signature.expanded", strong(GoBundle.message("go.intention.expand.signature.types.name")), LessonUtil.rawEnter()))
      triggerAndBorderHighlight().listItem {
        isToStringContains(it, dropMnemonic(GoBundle.message("go.intention.expand.signature.types.name")))
      }
      restoreIfModifiedOrMoved()
      stateCheck {
        // Expanding repeats the type on each parameter, which undoes the merge checked two tasks
        // earlier.
        checkStringExists("func (greeter gophersGreeter) greet(how string, who string)")
      }
    }

    text(message("go.working.with.parameters.remove.parameters", code("_")))

    actionTask("ShowIntentionActions") {
      message("go.working.with.parameters.invoke.intentions.3", action(it))
    }
    task {
      // Moves the caret back to the same position, since the earlier steps may have moved it.
      caret(26, 37)
      text(message("go.apply.fix", strong(GoBundle.message("go.fix.delete.parameter.names.name")), LessonUtil.rawEnter()))

      triggerAndBorderHighlight().listItem {
        isToStringContains(it, dropMnemonic(GoBundle.message("go.fix.delete.parameter.names.name")))
      }
      restoreIfModifiedOrMoved()
      stateCheck {
        // Success means greet still has its parameter declarations but no parameter names.
        parameterHasBeenDeleted("greet")
      }
    }

    text(message("go.working.with.parameters.that.are.not.used",
                 strong(GoBundle.message("go.fix.delete.all.unused.parameters.name"))))

    actionTask("ShowIntentionActions") {
      caret(30, 34)
      message("go.working.with.parameters.invoke.intentions.2", code("meet"), action(it))
    }

    task {
      text(message("go.apply.fix", strong(GoBundle.message("go.fix.delete.all.unused.parameters.name")), LessonUtil.rawEnter()))
      caret(30, 34)
      triggerAndBorderHighlight().listItem {
        isToStringContains(it, dropMnemonic(GoBundle.message("go.fix.delete.all.unused.parameters.name")))
      }
      restoreIfModifiedOrMoved()
      stateCheck {
        checkStringExists("func (meeter gophersMeeter) meet()")
      }
    }
  }

  // True when the method still declares parameters but none of them has a name left.
  private fun TaskRuntimeContext.parameterHasBeenDeleted(name: String) =
    goFile?.findMethod(name)?.signature?.parameters?.let { parameters ->
      parameters.parameterDeclarationList.isNotEmpty() && parameters.definitionList.isEmpty()
    } ?: false

  /**
   * A plain substring search over the whole document, so the caller's text must match exactly.
   */
  fun TaskRuntimeContext.checkStringExists(string: String): Boolean =
    editor.document.text.contains(string)
}
