/*
 * Keeps the suspended state of Session.callback. savedState carries one value across suspension,
 * and label records the resume point. invokeSuspend re-enters callback with a null argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jetbrains.thinclient.session

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of Session.callback
internal class CallbackContinuation(
    private val session: Session,
    completion: Continuation<in CallbackContinuation>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    var savedState: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit tells callback this is a resumption, not a first call.
        label = label or Int.MIN_VALUE
        return session.callback(null, this)
    }
}
