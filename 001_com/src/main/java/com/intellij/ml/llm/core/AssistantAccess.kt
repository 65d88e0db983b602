package com.intellij.ml.llm.core

import com.intellij.openapi.project.Project
import java.nio.file.Files
import java.nio.file.Paths

/** The name of a file in the project root that turns the AI Assistant off for the project. */
const val NO_AI_FILE_NAME: String = ".noai"

/**
 * Whether the AI Assistant may work in this project: not when it is closed or its root holds [NO_AI_FILE_NAME].
 */
val Project.isAssistantAllowed: Boolean
  get() = !isDisposed && basePath?.let { Files.exists(Paths.get(it, NO_AI_FILE_NAME)) } != true
