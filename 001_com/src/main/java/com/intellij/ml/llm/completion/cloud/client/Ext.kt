/*
 * Extension conversions between Grazie profile and task identifiers and the completion API's
 * LlmIdEx and TaskIdEx.
 */
package com.intellij.ml.llm.completion.cloud.client

import ai.grazie.model.llm.profile.LLMProfileID
import ai.grazie.model.task.id.TaskID
import com.intellij.ml.inline.completion.api.LlmIdEx
import com.intellij.ml.inline.completion.api.TaskIdEx

internal fun LLMProfileID.to(): LlmIdEx = LlmId(id)
internal fun LlmIdEx.to() = LLMProfileID(id)

internal fun TaskID.to(): TaskIdEx = TaskId(name.name, tag.tag)
