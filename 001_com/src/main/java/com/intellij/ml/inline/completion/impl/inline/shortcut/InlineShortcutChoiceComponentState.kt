package com.intellij.ml.inline.completion.impl.inline.shortcut

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.State
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.service

/**
 * Whether the shortcut hint still offers the choice of the insert shortcut: it does until the user makes the choice,
 * and at most [MAX_TIMES_SHOWN] times.
 */
@State(name = "InlineShortcutChoiceState", storages = [Storage("ml.inline.completion.shortcut.xml")])
@Service(Service.Level.APP)
class InlineShortcutChoiceComponentState : PersistentStateComponent<InlineShortcutChoiceComponentState.State> {
  data class State(var choiceMade: Boolean = false, var timesShown: Int = 0)

  private var state = State()

  override fun getState(): State = state

  override fun loadState(state: State) {
    this.state = state
  }

  fun choiceMade() {
    state.choiceMade = true
  }

  fun choiceShown() {
    state.timesShown++
  }

  fun shouldShowChoice(): Boolean = !state.choiceMade && state.timesShown < MAX_TIMES_SHOWN

  companion object {
    private const val MAX_TIMES_SHOWN = 5

    fun getInstance(): InlineShortcutChoiceComponentState = service()
  }
}
