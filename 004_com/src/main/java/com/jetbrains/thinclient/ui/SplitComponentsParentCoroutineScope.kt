/*
 * Project-level service that holds a coroutine scope injected by the platform and tied to the
 * project's lifetime.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
private class SplitComponentsParentCoroutineScope(val cs: CoroutineScope) {
}
