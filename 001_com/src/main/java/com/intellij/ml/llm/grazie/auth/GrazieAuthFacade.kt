package com.intellij.ml.llm.grazie.auth

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.CoroutineScope

sealed class GrazieAuthState {
  /** No account is signed in, so the AI service cannot be used. */
  data object NotAuthenticated : GrazieAuthState()

  data class Authenticated(val userName: String) : GrazieAuthState()
}

/**
 * Whether the user is signed in to the account the AI service needs; it follows the IDE's account.
 */
@Service(Service.Level.APP)
class GrazieAuthFacade(scope: CoroutineScope) {
  val authState: StateFlow<GrazieAuthState> = JBAccountInfoService.getInstance().userDataFlow
    .map(::toState)
    .stateIn(scope, SharingStarted.Eagerly, toState(JBAccountInfoService.getInstance().userData))

  private fun toState(user: JBAccountInfoService.JBAData?): GrazieAuthState =
    if (user == null) GrazieAuthState.NotAuthenticated else GrazieAuthState.Authenticated(user.loginName)

  companion object {
    fun getInstance(): GrazieAuthFacade = service()
  }
}
