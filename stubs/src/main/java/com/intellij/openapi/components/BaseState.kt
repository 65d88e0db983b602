package com.intellij.openapi.components

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Host stand-in: a settings state whose fields are declared with property delegates; it counts its changes so
 * that the host knows when to save it.
 */
abstract class BaseState {
  private val values = ConcurrentHashMap<String, Any>()
  private val modificationCount = AtomicLong()
  private object NullValue

  private inner class Delegate<T>(private val default: T) : ReadWriteProperty<BaseState, T> {
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: BaseState, property: KProperty<*>): T {
      val value = values[property.name] ?: return default
      return (if (value === NullValue) null else value) as T
    }

    override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
      if (getValue(thisRef, property) == value) return
      values[property.name] = value ?: NullValue
      modificationCount.incrementAndGet()
    }
  }

  protected fun string(defaultValue: String? = null): ReadWriteProperty<BaseState, String?> = Delegate(defaultValue)

  protected fun <T> property(initialValue: T): ReadWriteProperty<BaseState, T> = Delegate(initialValue)

  protected fun <T : Any> property(): ReadWriteProperty<BaseState, T?> = Delegate(null)

  protected fun <T> list(): ReadWriteProperty<BaseState, MutableList<T>> = Delegate(mutableListOf())

  protected fun <K, V> map(): ReadWriteProperty<BaseState, MutableMap<K, V>> = Delegate(mutableMapOf())

  protected fun stringSet(): ReadWriteProperty<BaseState, MutableSet<String>> = Delegate(mutableSetOf())

  protected inline fun <reified T : Enum<*>> enum(defaultValue: T): ReadWriteProperty<BaseState, T> = property(defaultValue)

  fun getModificationCount(): Long = modificationCount.get()

  fun incrementModificationCount() {
    modificationCount.incrementAndGet()
  }

  fun copyFrom(state: BaseState) {
    values.clear()
    values.putAll(state.values)
    incrementModificationCount()
  }

  override fun equals(other: Any?): Boolean = other is BaseState && other.javaClass == javaClass && other.values == values

  override fun hashCode(): Int = values.hashCode()
}

/** Host stand-in: a persistent component whose state is a BaseState it keeps. */
abstract class SimplePersistentStateComponent<T : BaseState>(initialState: T) : PersistentStateComponent<T> {
  @Volatile
  private var myState: T = initialState

  override fun getState(): T = myState

  override fun loadState(state: T) {
    myState = state
  }
}
