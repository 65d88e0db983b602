/*
 * Builds a one-task navigation lesson that opens a small Go JSON sample and teaches jumping from a
 * function name written in a comment to that function's declaration. The task completes when Go to
 * Declaration is triggered.
 */
package com.selradex.training.learn.lesson.navigation

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import org.intellij.lang.annotations.Language
import training.dsl.LessonContext
import training.dsl.LessonSample
import training.dsl.parseLessonSample

class GoCommentNavigation : GoLesson("Go.Navigation.Comments", GoLessonsBundle.message("go.comment.navigation.lesson.name")) {

  @Language("go")
  private val sample: LessonSample = parseLessonSample("""package main

import (
	"encoding/json"
	"fmt"
	"log"
	"os"
	"time"
)

type User struct {
	FirstName string    `json:"firstname"`
	LastName  string    `json:"lastname"`
	OddString string    `json:"lastname"`
	Password  string    `json:"password"`
	IsAdmin   bool      `json:"isAdmin"`
	CreatedAt time.Time `json:"createdAt"`
}

func main() {
	u := &User{
		FirstName: "John",
		LastName:  "Smith",
		Password:  "myPassword",
		IsAdmin:   true,
		CreatedAt: time.Now(),
	}
	output := createJSON(u)
	printJSON(output)
}

//Prints JSON received from the createJSON function
func printJSON(output []byte) {
	fmt.Println(string(output))
}

//Generates JSON
func createJSON(u *User) []byte {
	output, err := json.MarshalIndent(u, "", "  ")
	if err != nil {
		log.Println(err)
		os.Exit(1)
	}
	return output
}""")

  override val lessonContent: LessonContext.() -> Unit = {
    prepareSample(sample)

    task {
      // In that comment, createJSON starts 32 characters in and runs through character 42, so
      // column 39 falls inside the name and the declaration action targets createJSON.
      caret(32, 39)
      text(GoLessonsBundle.message("go.comment.navigation.task", code("main"), code("createJSON"),
                                   action("GotoDeclaration")))
      trigger("GotoDeclaration")
    }
  }
}
