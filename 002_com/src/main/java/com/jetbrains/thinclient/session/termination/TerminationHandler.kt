package com.jetbrains.thinclient.session.termination

/** Says why a session ended and runs what must follow its end. */
interface TerminationHandler {
  val message: String

  suspend fun runAfterTermination()
}
