// Host stand-in: Kotlin helpers of the util package.
@file:JvmName("UtilKt")
package com.intellij.util


inline fun <reified T> Any?.asSafely(): T? = this as? T

/** Cancels the job when the disposable is disposed. */
fun kotlinx.coroutines.Job.cancelOnDispose(disposable: com.intellij.openapi.Disposable) {
  val registered = com.intellij.openapi.util.Disposer.tryRegister(disposable) { cancel() }
  if (!registered) cancel()
}
