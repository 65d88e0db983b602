// Host stand-in: the IDE's account. Nobody is signed in unless a test signs in with signIn().
package com.intellij.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class JBAccountInfoService private constructor() {
  data class JBAData(val id: String, val loginName: String, val email: String, val presentableName: String)

  private val user = MutableStateFlow<JBAData?>(null)

  val userData: JBAData? get() = user.value

  val userDataFlow: StateFlow<JBAData?> get() = user

  /** The signed-in user's raw ID token: none, as no sign-in service issues one here. */
  val idToken: String? get() = null

  fun signIn(loginName: String) {
    user.value = JBAData(loginName, loginName, "$loginName@localhost", loginName)
  }

  fun signOut() {
    user.value = null
  }

  companion object {
    private val instance = JBAccountInfoService()

    @JvmStatic
    fun getInstance(): JBAccountInfoService = instance
  }
}
