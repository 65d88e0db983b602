package com.intellij.ml.llm.completion.cloud.client

import com.intellij.ml.inline.completion.api.TaskIdEx

/** A task's name and tag passed through the TaskIdEx interface. */
internal data class TaskId(override val name: String, override val tag: String) : TaskIdEx
