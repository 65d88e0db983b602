// Host stand-in: graph properties that recompute from the properties they depend on.
package com.intellij.openapi.observable.properties

interface GraphProperty<T> : ObservableMutableProperty<T>

/** Properties that recompute from the properties they depend on whenever one of those changes. */
class PropertyGraph {
  fun <T> property(initial: T): GraphProperty<T> = GraphPropertyImpl(initial)

  /** A property whose first value is computed when it is first read. */
  fun <T> lazyProperty(initial: () -> T): GraphProperty<T> = LazyGraphProperty(initial)

  fun <T> dependsOn(child: ObservableMutableProperty<T>, parent: ObservableProperty<*>, update: () -> T) {
    parent.afterChange { child.set(update()) }
  }

  private class GraphPropertyImpl<T>(initial: T) : AtomicProperty<T>(initial), GraphProperty<T>

  private class LazyGraphProperty<T>(initial: () -> T) : AtomicLazyProperty<T>(initial), GraphProperty<T>
}
