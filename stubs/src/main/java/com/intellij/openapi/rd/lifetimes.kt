// Host stand-in: the bridges between rd lifetimes and the host's disposables.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A disposable that is disposed when the lifetime ends. */
fun Lifetime.createNestedDisposable(debugName: String = "lifetimeToDisposable"): Disposable {
  val disposable = Disposer.newDisposable(debugName)
  onTermination { Disposer.dispose(disposable) }
  return disposable
}

/** A lifetime that ends when the disposable is disposed. */
fun Disposable.createLifetime(): Lifetime = defineNestedLifetime()

fun Disposable.defineNestedLifetime(): LifetimeDefinition {
  val definition = LifetimeDefinition()
  if (Disposer.isDisposed(this)) definition.terminate()
  else Disposer.register(this, Disposable { definition.terminate() })
  return definition
}
