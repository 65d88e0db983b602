/** AI client library stand-in: the parameters of the code completion model's task. */
package ai.grazie.gen.tasks.code.complete.mellum

import ai.grazie.model.task.id.TaskDescriptor
import kotlinx.serialization.Serializable

@Serializable
data class CodeCompleteMellumTaskParams(
  val prefix: String,
  val suffix: String,
  val language: Language,
  val filepath: String,
  val multiline: Boolean,
  val context: List<ContextItem>,
  val explicit: Boolean,
  val useControlModel: UseControlModel,
  val useTokenHealing: Boolean,
  val debug: Boolean,
) {
  enum class Language { KOTLIN, JAVA, PYTHON, HCL, WEB, OTHER }

  enum class UseControlModel { OFF, SILENT }

  companion object : TaskDescriptor {
    override val taskName: String = "code-complete/mellum"
  }
}

@Serializable
data class ContextItem(val origin: String, val filepath: String, val content: String)
