package com.intellij.openapi.rd.util

import kotlinx.coroutines.CoroutineScope

/** Host stand-in: the scope a background task with progress runs its body in. */
class ProgressCoroutineScope(scope: CoroutineScope) : CoroutineScope by scope
