/*
 * Gives a suspend block a fresh Lifetime and a child coroutine scope, then terminates that
 * lifetime once the block returns, throws or is cancelled.
 */
@file:JvmName("SplitCoroutineBridge")

package com.intellij.platform.frontend.split.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

suspend fun <T> runWithLifetime(block: suspend (Lifetime, CoroutineScope) -> T): T {
  val definition = LifetimeDefinition()
  return try {
    // The block's result is returned only after every coroutine it launched in this scope
    // completes.
    coroutineScope {
      block(definition, this)
    }
  }
  finally {
    // The lifetime is terminated even when the calling coroutine was cancelled.
    withContext(NonCancellable) {
      definition.terminate()
    }
  }
}
