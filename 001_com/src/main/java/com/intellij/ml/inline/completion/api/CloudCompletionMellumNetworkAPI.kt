package com.intellij.ml.inline.completion.api

import com.intellij.openapi.project.Project
import kotlinx.coroutines.flow.Flow

/**
 * Sends a task of the code completion model with parameters [Params] and streams its answer as [Data].
 */
interface CloudCompletionMellumNetworkAPI<Params, Data> {
  suspend fun sendMellumCompletionTask(project: Project, params: Params): Flow<Data>
}
