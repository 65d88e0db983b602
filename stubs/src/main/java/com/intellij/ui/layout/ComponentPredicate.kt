package com.intellij.ui.layout

import kotlinx.coroutines.launch

/** Host stand-in: a condition on components that tells its listeners when it changes. */
abstract class ComponentPredicate : () -> Boolean {
  abstract fun addListener(listener: (Boolean) -> Unit)

  companion object {
    val TRUE: ComponentPredicate = constant(true)
    val FALSE: ComponentPredicate = constant(false)

    fun fromValue(value: Boolean): ComponentPredicate = constant(value)

    fun fromObservableProperty(property: com.intellij.openapi.observable.properties.ObservableProperty<Boolean>): ComponentPredicate =
      object : ComponentPredicate() {
        override fun invoke(): Boolean = property.get()
        override fun addListener(listener: (Boolean) -> Unit) = property.afterChange(listener)
      }

    private fun constant(value: Boolean) = object : ComponentPredicate() {
      override fun invoke(): Boolean = value
      override fun addListener(listener: (Boolean) -> Unit) {}
    }
  }
}

operator fun ComponentPredicate.not(): ComponentPredicate {
  val source = this
  return object : ComponentPredicate() {
    override fun invoke(): Boolean = !source()
    override fun addListener(listener: (Boolean) -> Unit) = source.addListener { listener(!it) }
  }
}

private fun combine(a: ComponentPredicate, b: ComponentPredicate, op: (Boolean, Boolean) -> Boolean) = object : ComponentPredicate() {
  override fun invoke(): Boolean = op(a(), b())
  override fun addListener(listener: (Boolean) -> Unit) {
    a.addListener { listener(invoke()) }
    b.addListener { listener(invoke()) }
  }
}

infix fun ComponentPredicate.or(other: ComponentPredicate): ComponentPredicate = combine(this, other) { x, y -> x || y }

infix fun ComponentPredicate.and(other: ComponentPredicate): ComponentPredicate = combine(this, other) { x, y -> x && y }

/** A predicate over the flow's value, following the flow in the scope. */
fun <T> kotlinx.coroutines.flow.StateFlow<T>.predicate(scope: kotlinx.coroutines.CoroutineScope, transform: (T) -> Boolean): ComponentPredicate {
  val flow = this
  val listeners = java.util.concurrent.CopyOnWriteArrayList<(Boolean) -> Unit>()
  scope.launch { flow.collect { value -> val result = transform(value); listeners.forEach { it(result) } } }
  return object : ComponentPredicate() {
    override fun invoke(): Boolean = transform(flow.value)
    override fun addListener(listener: (Boolean) -> Unit) { listeners += listener }
  }
}
