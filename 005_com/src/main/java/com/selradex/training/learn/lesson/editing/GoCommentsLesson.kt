/*
 * Teaches Go comment actions on a loaded sample: a line comment is toggled on and then off, then a
 * block comment is added around a selection and removed.
 */
package com.selradex.training.learn.lesson.editing

import com.selradex.training.GoLessonsBundle
import com.selradex.training.learn.lesson.GoLesson
import training.dsl.LessonContext
import training.dsl.TaskContext

internal class GoCommentsLesson : GoLesson("Go.Comment.Line", GoLessonsBundle.message("go.comments.lesson.name")) {

    override val lessonContent: LessonContext.() -> Unit = {
            prepareSample(loadSample("Comment.go.sample"))

            actionTask("CommentByLineComment") {
                caret(10, 3)
                GoLessonsBundle.message("go.comments.comment.one.line",  action(it)) }
            actionTask("CommentByLineComment") {
                caret(10, 3)
                GoLessonsBundle.message("go.comments.uncomment.line", action(it))

            }

            select(10, 1, 12, 21)
            actionTask("CommentByBlockComment") {
                GoLessonsBundle.message("go.comments.comment.block",
                                            action(it)) }
            select(10, 1, 12, 23)
            actionTask("CommentByBlockComment") {
                GoLessonsBundle.message("go.comments.uncomment.block",
                                            action(it)) }
        }
}
