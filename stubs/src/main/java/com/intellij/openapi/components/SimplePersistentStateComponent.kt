package com.intellij.openapi.components

/** Host stand-in: a persistent component whose state is one BaseState bean. */
abstract class SimplePersistentStateComponent<T : BaseState>(initialState: T) : PersistentStateComponent<T> {
  @Volatile
  private var currentState: T = initialState

  override fun getState(): T = currentState

  override fun loadState(state: T) {
    currentState = state
  }
}
