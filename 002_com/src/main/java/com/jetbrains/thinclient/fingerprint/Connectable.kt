package com.jetbrains.thinclient.fingerprint

/** Something the client can connect to: a host session or a link. */
interface Connectable {
  /** What the user sees for it. */
  val label: String

  suspend fun connect()
}
