package com.intellij.ml.llm.completion.cloud.client.mainEditor

import com.intellij.ml.llm.completion.cloud.client.CloudCompletionClient
import com.intellij.ml.llm.completion.cloud.context.mainEditor.CloudCompletionContext

/**
 * A client of code completion in the main editor: it reads the text around the caret and other files' context.
 */
interface MainEditorCloudCompletionClient : CloudCompletionClient<CloudCompletionContext>
