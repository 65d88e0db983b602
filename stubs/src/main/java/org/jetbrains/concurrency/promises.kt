// Host stand-in: Kotlin helpers for promises.
@file:JvmName("PromisesKt")
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

fun <T> resolvedPromise(result: T): Promise<T> = Promises.resolvedPromise(result)

fun <T> resolvedPromise(): Promise<T> = Promises.resolvedPromise()

fun <T> rejectedPromise(error: Throwable): Promise<T> = Promises.rejectedPromise(error)

fun <T> rejectedPromise(error: String): Promise<T> = Promises.rejectedPromise(error)

fun <T> rejectedPromise(): Promise<T> = Promises.rejectedPromise()

fun <T> CompletableFuture<T>.asPromise(): Promise<T> {
  val promise = AsyncPromise<T>()
  whenComplete { value, error -> if (error != null) promise.setError(error) else promise.setResult(value) }
  return promise
}
