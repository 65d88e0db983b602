/** AI client library stand-in: a service task, its name and tag. */
package ai.grazie.model.task.id

data class TaskName(val name: String)

data class TaskTag(val tag: String)

data class TaskID(val name: TaskName, val tag: TaskTag) {
  override fun toString(): String = "${name.name}:${tag.tag}"
}

/** A task the service can run under a name. */
interface TaskDescriptor {
  val taskName: String
}

fun TaskDescriptor.taskId(tag: TaskTag): TaskID = TaskID(TaskName(taskName), tag)
