/*
 * Keeps the suspended state of Session.process across suspension points. The saved fields hold
 * values that process needs again after resuming. invokeSuspend records the result and calls
 * process back with null arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jetbrains.thinclient.session

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of Session.process
internal class SessionContinuation(
    private val session: Session,
    completion: Continuation<in SessionContinuation>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    var savedP: Any? = null
    var savedD: Any? = null
    var savedB: Any? = null
    var savedS: Any? = null
    var savedBValue: Any? = null
    var savedJ: Any? = null
    var savedO: Any? = null
    /**
     * Besides label, savedF and savedQ are the only Int slots; every other saved field holds any
     * object.
     */
    var savedF = 0
    var savedQ = 0
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return session.process(null, null, null, this)
    }
}
