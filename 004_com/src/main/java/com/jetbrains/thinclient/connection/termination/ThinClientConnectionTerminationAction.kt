package com.jetbrains.thinclient.connection.termination

import org.jetbrains.annotations.Nls

interface ThinClientConnectionTerminationAction {
  /**
   * Provides the message describing the termination.
   */
  val message: @Nls String

  /**
   * @see message
   *
   * Runs once the connection has been terminated.
   */
  suspend fun runAfterTermination()
}
