package com.intellij.ml.llm.grazie.adapters.tasksFacade

import ai.grazie.gen.tasks.code.complete.mellum.CodeCompleteMellumTaskParams
import ai.grazie.model.task.id.TaskID
import ai.grazie.model.task.id.taskId
import ai.grazie.model.task.library.v2.Default
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

/**
 * What a task call sends: the task and its parameters.
 */
class TaskCallData(val taskId: TaskID, val parameters: JsonObject)

class CodeCompleteMellumTaskCallDataBuilder(private val params: CodeCompleteMellumTaskParams) {
  fun build(): TaskCallData =
    TaskCallData(CodeCompleteMellumTaskParams.taskId(Default.tag), Json.encodeToJsonElement(params).jsonObject)
}
