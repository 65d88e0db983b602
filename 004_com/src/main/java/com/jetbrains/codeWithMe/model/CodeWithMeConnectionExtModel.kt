package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Signal

/** The protocol model of a client's connection to its host. */
class CodeWithMeConnectionExtModel {
  /** Fired when the client leaves the session, with the session's id. */
  val disconnected: Signal<String> = Signal()
}
