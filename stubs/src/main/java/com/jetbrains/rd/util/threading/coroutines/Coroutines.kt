// Host stand-in: coroutines bound to rd lifetimes.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Runs [action] in a scope that is cancelled when [lifetime] ends. */
suspend fun <T> lifetimedCoroutineScope(lifetime: Lifetime, action: suspend CoroutineScope.() -> T): T = coroutineScope {
  val job = coroutineContext.job
  val binding = LifetimeDefinition(lifetime)
  binding.onTermination { job.cancel() }
  try {
    action()
  }
  finally {
    binding.terminate()
  }
}

@JvmName("lifetimedCoroutineScopeOf")
suspend fun <T> Lifetime.lifetimedCoroutineScope(action: suspend CoroutineScope.() -> T): T = lifetimedCoroutineScope(this, action)

/** Suspends until the source gives a value that matches [condition], and returns it. */
suspend fun <T> com.jetbrains.rd.util.reactive.ISource<T>.nextValue(condition: (T) -> Boolean = { true }): T {
  val lifetime = LifetimeDefinition()
  try {
    return suspendCancellableCoroutine { continuation ->
      advise(lifetime) { value ->
        if (condition(value) && lifetime.terminate()) continuation.resume(value)
      }
    }
  }
  finally {
    lifetime.terminate()
  }
}
