/*
 * Project-level service exposing the coroutine scope the platform injects into its constructor.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
internal class SplitComponentsParentCoroutineScope(public val cs: CoroutineScope)
