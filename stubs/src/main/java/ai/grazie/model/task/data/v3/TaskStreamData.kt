/** AI client library stand-in: one piece of a task's streamed answer. */
package ai.grazie.model.task.data.v3

sealed class TaskStreamData

data class TaskStreamText(val content: String) : TaskStreamData()
