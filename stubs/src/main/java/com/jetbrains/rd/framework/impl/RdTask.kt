// Host stand-in: the rd framework's task and call implementations.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.IRdTask
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Host stand-in: a task that its producer completes once. */
open class RdTask<T> : IRdTask<T> {
  override val result = Property<RdTaskResult<T>?>(null)

  fun set(value: T) = set(RdTaskResult.Success(value))

  fun set(value: RdTaskResult<T>) {
    if (result.value == null) result.value = value
  }

  fun setCancelled() = set(RdTaskResult.Cancelled())

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().apply { set(value) }

    fun <T> faulted(error: Throwable): RdTask<T> = RdTask<T>().apply { set(RdTaskResult.Fault(error)) }
  }
}

/** Calls [handler] with the value once the task succeeds. */
fun <T> IRdTask<T>.adviseSuccess(lifetime: Lifetime = Lifetime.Eternal, handler: (T) -> Unit) {
  result.advise(lifetime) { if (it is RdTaskResult.Success) handler(it.value) }
}

/** Suspends until the task has a result and returns its value (or throws its fault). */
suspend fun <T> IRdTask<T>.await(): T {
  val lifetime = LifetimeDefinition()
  try {
    return suspendCancellableCoroutine { continuation ->
      result.advise(lifetime) { outcome ->
        if (outcome != null && lifetime.terminate()) {
          when (outcome) {
            is RdTaskResult.Success -> continuation.resume(outcome.value)
            is RdTaskResult.Cancelled -> continuation.cancel()
            is RdTaskResult.Fault -> continuation.resumeWithException(outcome.error)
          }
        }
      }
    }
  }
  finally {
    lifetime.terminate()
  }
}

/** Host stand-in: a call from one side answered by a handler on the other; here both sides share this object. */
open class RdCall<TReq, TRes> {
  private var handler: ((Lifetime, TReq) -> IRdTask<TRes>)? = null
  private var handlerScheduler: IScheduler? = null

  /** Sets the answering side's handler; [handlerScheduler] runs it when given. */
  fun set(cancellationScheduler: IScheduler? = null, handlerScheduler: IScheduler? = null,
          handler: (Lifetime, TReq) -> IRdTask<TRes>) {
    this.handler = handler
    this.handlerScheduler = handlerScheduler
  }

  /** Sets a handler that answers from a coroutine; the call's task completes when it returns. */
  fun setSuspend(handler: suspend (Lifetime, TReq) -> TRes) = set(null, null) { lifetime, request ->
    val task = RdTask<TRes>()
    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Default) {
      try {
        task.set(handler(lifetime, request))
      }
      catch (e: Throwable) {
        task.set(RdTaskResult.Fault(e))
      }
    }
    task
  }

  /** Sets a handler that answers at once. */
  fun set(handler: (TReq) -> TRes) = set(null, null) { _, request -> RdTask.fromResult(handler(request)) }

  /** Starts a call; the task fails when no side answers it. */
  fun start(lifetime: Lifetime, request: TReq, responseScheduler: IScheduler? = null): IRdTask<TRes> {
    val answer = handler ?: return RdTask.faulted(IllegalStateException("no handler for the call"))
    val task = RdTask<TRes>()
    val run = {
      try {
        answer(lifetime, request).result.advise(lifetime) { outcome -> if (outcome != null) task.set(outcome) }
      }
      catch (e: Throwable) {
        task.set(RdTaskResult.Fault(e))
      }
    }
    handlerScheduler?.queue(run) ?: run()
    return task
  }

  fun start(request: TReq, responseScheduler: IScheduler? = null): IRdTask<TRes> = start(Lifetime.Eternal, request, responseScheduler)

  suspend fun startSuspending(request: TReq, responseScheduler: IScheduler? = null): TRes = start(request, responseScheduler).await()

  suspend fun startSuspending(lifetime: Lifetime, request: TReq, responseScheduler: IScheduler? = null): TRes =
    start(lifetime, request, responseScheduler).await()

  /** Starts a call and waits for its result. */
  fun sync(request: TReq): TRes = start(request).result.value?.unwrap() ?: throw IllegalStateException("the call has no result yet")
}

/** Starts a call and calls [onSuccess] with its value once it succeeds. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  start(request).adviseSuccess(handler = onSuccess)
}
