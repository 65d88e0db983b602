package com.jetbrains.thinclient.connection.termination

import org.jetbrains.annotations.Nls

interface ThinClientConnectionTerminationAction {
  /**
   * Provides the message describing the termination.
   */
  fun getMessage(): @Nls String

  /**
   * @see getMessage
   *
   * Runs once the connection has been terminated.
   */
  suspend fun runAfterTermination()
}
