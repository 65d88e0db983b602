package com.intellij.ml.llm.grazie.auth

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

sealed class GrazieAuthState {
  /** No account is signed in, so the AI service cannot be used. */
  data object NotAuthenticated : GrazieAuthState()

  data class Authenticated(val userName: String) : GrazieAuthState()
}

/**
 * Whether the user is signed in to the account the AI service needs; it follows the IDE's account.
 */
@Service(Service.Level.APP)
class GrazieAuthFacade {
  @OptIn(ExperimentalCoroutinesApi::class)
  val authState: StateFlow<GrazieAuthState> = object : StateFlow<GrazieAuthState> {
    private val account get() = JBAccountInfoService.getInstance()

    override val value: GrazieAuthState get() = toState(account.userData)

    override val replayCache: List<GrazieAuthState> get() = listOf(value)

    override suspend fun collect(collector: FlowCollector<GrazieAuthState>): Nothing {
      account.userDataFlow.map(::toState).distinctUntilChanged().collect(collector)
      error("The account's state flow never completes")
    }
  }

  private fun toState(user: JBAccountInfoService.JBAData?): GrazieAuthState =
    if (user == null) GrazieAuthState.NotAuthenticated else GrazieAuthState.Authenticated(user.loginName)

  companion object {
    fun getInstance(): GrazieAuthFacade = service()
  }
}
