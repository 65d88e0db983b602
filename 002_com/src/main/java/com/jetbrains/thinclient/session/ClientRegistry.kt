package com.jetbrains.thinclient.session

import com.intellij.codeWithMe.ClientId

/** The client as hosts know it. */
class ClientRegistry private constructor() {
  object Factory {
    /** The id of this client. */
    val clientId: String get() = ClientId.current.value
  }
}
