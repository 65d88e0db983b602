/*
 * Packages an action and the event that triggered it as a suspending coroutine block that starts
 * the full IDE for the event's project.
 */
package com.jetbrains.thinclient.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import kotlinx.coroutines.CoroutineScope

internal class OpenFullIdeFromEmbeddedFrontendProcessActionActionPerformedClosure1x1(
    private val action: OpenFullIdeFromEmbeddedFrontendProcessAction,
    private val event: AnActionEvent,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The project is read from the event when the block runs, not when it is created.
        action.startFullIde(event.project)
    }
}
