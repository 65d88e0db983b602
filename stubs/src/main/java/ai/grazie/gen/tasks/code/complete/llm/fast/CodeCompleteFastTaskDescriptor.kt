/** AI client library stand-in: the fast code completion task. */
package ai.grazie.gen.tasks.code.complete.llm.fast

import ai.grazie.model.task.id.TaskDescriptor

object CodeCompleteFastTaskDescriptor : TaskDescriptor {
  override val taskName: String = "code-complete/fast"
}
