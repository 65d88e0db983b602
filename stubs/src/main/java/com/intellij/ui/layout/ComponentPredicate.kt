package com.intellij.ui.layout

/** Host stand-in: a condition on components that tells its listeners when it changes. */
abstract class ComponentPredicate : () -> Boolean {
  abstract fun addListener(listener: (Boolean) -> Unit)

  companion object {
    val TRUE: ComponentPredicate = constant(true)
    val FALSE: ComponentPredicate = constant(false)

    private fun constant(value: Boolean) = object : ComponentPredicate() {
      override fun invoke(): Boolean = value
      override fun addListener(listener: (Boolean) -> Unit) {}
    }
  }
}

fun ComponentPredicate.not(): ComponentPredicate {
  val source = this
  return object : ComponentPredicate() {
    override fun invoke(): Boolean = !source()
    override fun addListener(listener: (Boolean) -> Unit) = source.addListener { listener(!it) }
  }
}
