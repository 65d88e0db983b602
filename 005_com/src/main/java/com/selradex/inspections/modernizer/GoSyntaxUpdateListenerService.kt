/*
 * Project-level service exposing a coroutine scope supplied by the platform.
 */
package com.selradex.inspections.modernizer

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
class GoSyntaxUpdateListenerService(val cs: CoroutineScope)
