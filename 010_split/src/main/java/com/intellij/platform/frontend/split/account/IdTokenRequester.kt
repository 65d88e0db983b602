package com.intellij.platform.frontend.split.account

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Requests the raw ID token of the signed-in account, for the host to know who connects. */
@Service
class IdTokenRequester {
  @Suppress("UNCHECKED_CAST")
  suspend fun requestIdToken(): String? =
    withContext(Dispatchers.IO, AccountIdTokenLambda(this, null) as suspend CoroutineScope.() -> String?)

  companion object {
    /** The state the hand-written token lambda checks before it runs; present once the class is loaded. */
    @JvmStatic
    fun guard(): Any? = this
  }
}
