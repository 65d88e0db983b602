/** AI client library stand-in: the default tag of a task. */
package ai.grazie.model.task.library.v2

import ai.grazie.model.task.id.TaskTag

object Default {
  val tag: TaskTag = TaskTag("default")
}
