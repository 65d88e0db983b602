/*
 * Resumable frame for connectWithUser: on resume it stores the result, flags the label and
 * re-enters connectWithUser with itself as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.jetbrains.thinclient.fingerprint

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateFlowContinuation(
    private val session: ThinClientSession,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<*>? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? = let {
        it.result = result
        // Sign bit marks this continuation as being resumed
        it.label = it.label or Int.MIN_VALUE
        // Both arguments are null on re-entry, because the saved label and result carry the state.
        session.connectWithUser(null, null,it)
    }
}
