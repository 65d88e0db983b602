/*
 * Defines a lesson that walks through basic completion on a small Go `main` function. Each task
 * checks the editor text for the snippet the step should produce. The steps are: insert
 * `fmt.Printf()`, complete `myPath` as its argument, replace `Printf` with `Println` using Tab,
 * and call completion twice after a string literal to wrap it in `len`. Caret positions assume the
 * text left by the earlier steps, so the tasks only work in this order.
 */
package com.selradex.training.learn.lesson.completion

import com.selradex.training.GoLessonsBundle.message
import com.selradex.training.learn.lesson.GoLesson
import org.intellij.lang.annotations.Language
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.TaskRuntimeContext
import training.dsl.parseLessonSample
import training.learn.LessonsBundle
import training.util.isToStringContains

internal class GoBasicCompletionLesson : GoLesson("Go.Basic.Completion", message("go.basic.completion.lesson.name")) {
  @Language("go")
  val sample: LessonSample = parseLessonSample("""package main

func main() {
	myPath := "my/path/to/file.go"
	<caret>
}
""")

  private val completionItem = "Split(s string, sep string)"

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)

    task("EditorChooseLookupItem") {
      text(message("go.basic.and.smart.type.completion.type.and.choose", code("fmtpri"), code("fmt.Printf"), action("EditorEnter")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, "Printf") }
      stateCheck { checkStringExists(this, "fmt.Printf()") }
    }

    task {
      // The caret is set inside the parentheses of the `fmt.Printf()` call added by the previous
      // task.
      caret(7, 16)
      val itemText = "myPath"
      text(message("go.basic.completion.invoke.completion", action("CodeCompletion"), code(itemText), action("EditorEnter")))
      triggerAndBorderHighlight().listItem { ui -> isToStringContains(ui, itemText) }
      stateCheck { checkStringExists(this, "fmt.Printf(myPath)") }
    }

    task("CodeCompletion") {
      // The caret sits inside the `Printf` name, so the chosen item replaces the old name instead
      // of being inserted beside it.
      caret(7, 13)
      text(LessonsBundle.message("completion.with.tab.begin.completion", action(it), code("Println")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, "Println") }
    }

    task("EditorChooseLookupItemReplace") {
      // The state check needs `Println` to take the place of `Printf` while keeping the `myPath`
      // argument.
      text(LessonsBundle.message("completion.with.tab.finish.with.tab", code("Println"), action("EditorTab")))
      stateCheck { checkStringExists(this, "fmt.Println(myPath)") }
    }

    task {
      // The caret is placed after the string literal on the `myPath` line, where the user types
      // the dot.
      caret(6, 37)
      text(message("go.completion.for.functions.press.twice", code("."), action("CodeCompletion")))
      // Both invocations must occur in sequence, because the second call widens the offered items.
      triggers("CodeCompletion", "CodeCompletion")
    }

    task {
      text(message("go.completion.for.functions.choose.item", code("len"), action("EditorEnter")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, "len") }
      // A passing result shows that the literal was wrapped, turning `myPath` into the length of
      // the path string.
      trigger("EditorChooseLookupItem") { checkStringExists(this, "myPath := len(\"my/path/to/file.go\")") }
    }
  }
}

// True when the editor text contains the expected string.
fun checkStringExists(taskRuntimeContext: TaskRuntimeContext, expected: String): Boolean {
  // The whole document text is read on each check, so the expected snippet may match anywhere in
  // the file.
  val text = taskRuntimeContext.editor.document.text
  return text.contains(expected)
}
