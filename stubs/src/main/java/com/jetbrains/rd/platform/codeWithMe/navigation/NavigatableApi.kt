package com.jetbrains.rd.platform.codeWithMe.navigation

import com.jetbrains.rdclient.client.FrontendAppSession

/** Host stand-in: asks the backend to navigate to one of its navigation targets, by id; it needs a connected session. */
class NavigatableApi private constructor() {
  suspend fun navigate(id: Int, requestFocus: Boolean) {
    check(FrontendAppSession.current?.connected?.value == true) { "no backend to navigate in" }
    requests += id to requestFocus
  }

  /** The navigations asked for, in order. */
  val requests: MutableList<Pair<Int, Boolean>> = java.util.concurrent.CopyOnWriteArrayList()

  companion object {
    private val instance = NavigatableApi()

    fun getInstance(): NavigatableApi = instance
  }
}
