// Host stand-in: the rd framework's calls and tasks. A call is answered by the handler its endpoint set; the task
// it gives holds the result once there is one.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.reactive.IPropertyView

/** Host stand-in: the outcome of a task. */
sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Cancelled<out T> : RdTaskResult<T>()
  class Fault<out T>(val error: Throwable) : RdTaskResult<T>()

  fun unwrap(): T = when (this) {
    is Success -> value
    is Cancelled -> throw java.util.concurrent.CancellationException("task was cancelled")
    is Fault -> throw error
  }
}

/** Host stand-in: a task whose result comes later. */
interface IRdTask<out T> {
  val result: IPropertyView<RdTaskResult<T>?>
}
