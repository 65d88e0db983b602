package com.jetbrains.thinclient.comms

import kotlinx.coroutines.flow.Flow

/** The window that shows the progress of a connection and lets the user cancel it. */
interface ConnectionProgressWindow {
  fun show()

  /** Gives true once the user cancels. */
  fun isCancelled(): Flow<Boolean>
}
