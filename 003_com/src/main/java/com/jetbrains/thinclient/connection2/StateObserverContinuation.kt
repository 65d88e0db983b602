/*
 * Keeps the suspended state of ThinClientConnector.connect so it can resume. stateFlow and name
 * carry values across a suspension, and label records where to continue. invokeSuspend stores the
 * result and re-enters connect with null arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.jetbrains.thinclient.connection2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation of ThinClientConnector.connect
internal class StateObserverContinuation(
    private val connector: ThinClientConnector,
    completion: Continuation<in StateObserverContinuation>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    var stateFlow: Any? = null
    var name: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit flags this entry as a resumption rather than a first call.
        label = label or Int.MIN_VALUE
        return connector.connect(null, null, this)
    }
}
