/*
 * Defines a lesson that contrasts basic and smart type completion on a sample Go file. The sample
 * is loaded into the editor first. Tasks then run in order: complete `user` as the argument to
 * `grantAdmin`, basic-complete `newUser` after the bare `return`, jump to the resulting type
 * error, and smart-complete `&newUser`. Each task passes only when the editor text contains the
 * expected snippet.
 */
package com.selradex.training.learn.lesson.completion

import com.selradex.training.GoLessonsBundle.message
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.TaskRuntimeContext
import training.dsl.parseLessonSample
import training.util.isToStringContains

internal class GoBasicAndSmartCompletion : GoLesson("Go.Basic.And.Smart.Completion", message("go.basic.and.smart.type.completion.name")) {

  /**
   * The `<caret>` marker sets the starting caret inside `grantAdmin(`, and the bare `return` in
   * `createUser` is the gap the later tasks fill.
   */
  val sample: LessonSample = parseLessonSample(
    """package main

import (
	"fmt"
)

func createUser(name string, role string) *User {
	newUser := User{
		name:   name,
		access: role,
	}
	return 
}

func grantAdmin(a *User) string {
	a.access = "admin"
	return a.name + " is " + a.access
}

func main() {
	user := createUser("John", "user")
	fmt.Println(grantAdmin(<caret>))
}

type User struct {
	name   string
	access string
}
"""
  )

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)

    task("EditorChooseLookupItem") {
      text(message("go.basic.and.smart.type.completion.type.and.choose", code("user"), code("fmt.Println"), action("EditorEnter")))
      triggerAndBorderHighlight().listItem { item -> isToStringContains(item, "user") }
      // The task completes only if choosing the item produced the exact call text, so picking
      // another variable does not count.
      trigger("EditorChooseLookupItem") { checkStringExists(this, "fmt.Println(grantAdmin(user))") }
    }

    task("CodeCompletion") {
      // The caret moves back to the unfinished `return` line so completion is offered for the
      // return value.
      caret(12, 12)
      text(message("go.basic.and.smart.type.completion.difference.basic", action(it), code("newUser")))
      triggerAndBorderHighlight().listItem { item -> item.toString().contains("newUser") }
      trigger("EditorChooseLookupItem") { checkStringExists(this, "return newUser") }
    }

    actionTask("GotoNextError") {
      return@actionTask message("go.basic.and.smart.type.completion.goto.next.error", action(it))
    }

    task {
      caret(12, 12)
      text(message("go.basic.and.smart.type.completion.difference.smart",
                   action("SmartTypeCompletion"),
                   code("&newUser"),
                   action("EditorTab")))
      triggerAndBorderHighlight().listItem { item -> item.toString().contains("newUser") }
      trigger("SmartTypeCompletion")
      // The second clause rejects text where the new item was inserted next to the earlier
      // `newUser` instead of replacing it, which would give `&newUsernewUser`.
      stateCheck {
        editor.document.text.contains("return &newUser") && !editor.document.text.contains("return &newUsernewUser")
      }
    }
  }

  /**
   * The match is on a plain substring anywhere in the document, so the snippet may sit on any
   * line.
   */
  private fun checkStringExists(taskRuntimeContext: TaskRuntimeContext, expected: String): Boolean {
    val text = taskRuntimeContext.editor.document.text
    return text.contains(expected)
  }
}
