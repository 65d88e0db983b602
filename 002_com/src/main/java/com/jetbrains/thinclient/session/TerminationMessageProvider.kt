package com.jetbrains.thinclient.session

import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.session.termination.TerminationHandler

/**
 * Supplies the termination message for the given project; nothing runs after termination.
 */
class TerminationMessageProvider internal constructor(
    private val project: Project
) : TerminationHandler {
    companion object {
        private const val MESSAGE_PREFIX = ""
    }

    override val message: String get() =
         MESSAGE_PREFIX + project.name

    override suspend fun runAfterTermination() {
    }
}
